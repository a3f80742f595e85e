// Stand-in for the IBPS cloud framework (ibps-cloud-api): parameters of a request body, the caller's address.
package com.lc.ibps.cloud.utils;

import javax.servlet.http.HttpServletRequest;

import com.lc.ibps.cloud.entity.APIRequest;

public class RequestUtil {
	public static String getString(APIRequest request, String key) {
		return request.getParameter(key);
	}

	public static String getString(APIRequest request, String key, String defaultValue) {
		String value = request.getParameter(key);
		return value == null ? defaultValue : value;
	}

	public static int getInt(APIRequest request, String key, int defaultValue) {
		String value = request.getParameter(key);
		return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
	}

	/** The caller's address, the first one of X-Forwarded-For behind a proxy. */
	public static String getIpAddr(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		return forwarded == null || forwarded.isEmpty() ? request.getRemoteAddr() : forwarded.split(",")[0].trim();
	}
}
