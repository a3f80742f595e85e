/*
 * Parses the JSON text of executors chosen per node into a map from node id to identity list,
 * using one shared Jackson mapper.
 */
package com.lc.ibps.bpmn.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

public class BpmIdentityUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** The executors per node id of {"nodeId":[{"id":..,"name":..,"type":"employee"}]}; none for no text. */
	public static Map<String, List<BpmIdentity>> getBpmIdentity(String nodeUsersJson) {
		// Null or empty text yields a new empty map rather than a parse error.
		if (StringUtil.isEmpty(nodeUsersJson)) {
			return new HashMap<String, List<BpmIdentity>>();
		}
		try {
			return MAPPER.readValue(nodeUsersJson, new TypeReference<Map<String, List<BpmIdentity>>>() {
			});
		} catch (IOException e) {
			// A parse failure becomes an unchecked argument error that keeps the parser's message
			// and cause.
			throw new IllegalArgumentException("节点人员不是JSON对象：" + e.getMessage(), e);
		}
	}
}
