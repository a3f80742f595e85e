// Stand-in for the IBPS cloud framework (ibps-cloud-api): parameters of a query body.
package com.lc.ibps.cloud.utils;

import com.lc.ibps.cloud.entity.APIRequest;

public class RequestUtil {
	public static String getString(APIRequest request, String key, String defaultValue) {
		String value = request.getParameter(key);
		return value == null ? defaultValue : value;
	}
}
