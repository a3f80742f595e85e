// Stand-in for the IBPS platform (ibps-base-core): JSON arrays of beans.
package com.lc.ibps.base.core.util;

import java.util.List;

import com.lc.ibps.base.core.util.json.JsonUtil;

public class JacksonUtil {
	public static boolean isJsonArray(String json) {
		return json != null && json.trim().startsWith("[");
	}

	public static <T> List<T> getDTOList(String json, Class<T> cls) {
		return JsonUtil.getDTOList(json, cls);
	}
}
