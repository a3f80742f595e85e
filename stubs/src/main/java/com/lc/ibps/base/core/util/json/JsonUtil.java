// Stand-in for the IBPS platform (ibps-base-core): reading json-lib objects.
package com.lc.ibps.base.core.util.json;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class JsonUtil {
	/** The array under the key, or an empty one. */
	public static JSONArray getJSONArray(JSONObject obj, String key) {
		return obj.has(key) ? obj.getJSONArray(key) : new JSONArray();
	}

	/** The text under the key, or null. */
	public static String getString(JSONObject obj, String key) {
		return obj.has(key) ? obj.getString(key) : null;
	}

	/** The flag under the key, false when there is none. */
	public static boolean getBoolean(JSONObject obj, String key) {
		return obj.has(key) && obj.getBoolean(key);
	}
}
