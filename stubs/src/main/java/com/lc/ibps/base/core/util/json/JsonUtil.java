// Stand-in for the IBPS platform (ibps-base-core): beans from JSON text, and reading json-lib objects.
package com.lc.ibps.base.core.util.json;

import java.io.IOException;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class JsonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/** The bean of the JSON object's text. */
	public static <T> T getDTO(String json, Class<T> cls) {
		try {
			return MAPPER.readValue(json, cls);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** The beans of the JSON array's text. */
	public static <T> List<T> getDTOList(String json, Class<T> cls) {
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, cls));
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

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
