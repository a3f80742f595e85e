/*
 * Turns a JSON array of user conditions into a list of user maps. Each condition goes to every
 * plugin whose type equals the condition's "type" text, and the user ids that the plugins return
 * are merged.
 */
package com.lc.ibps.bpmn.helper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.plugin.cusers.CusersPluginContext;

/** The union of the users that the node user plugins of nodeUserPluginList give for each condition. */
@Service
public class UserPluginQueryHelper implements IUserPluginQueryHelper {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	@Resource(name = "nodeUserPluginList")
	private List<CusersPluginContext> nodeUserPluginList;

	@Override
	public List<Map<String, String>> queryUsersByConditions(String conditionArray, Map<String, Object> variables) {
		// A LinkedHashSet drops ids found more than once, by several conditions or plugins, and
		// keeps the order in which they were first found.
		Set<String> ids = new LinkedHashSet<String>();
		try {
			for (JsonNode condition : MAPPER.readTree(conditionArray)) {
				for (CusersPluginContext plugin : nodeUserPluginList) {
					// A condition that matches no plugin adds nothing; when several plugins match,
					// all of them add ids.
					if (plugin.getType().equals(condition.path("type").asText())) {
						ids.addAll(plugin.queryUserIds(condition, variables));
					}
				}
			}
		} catch (IOException e) {
			// Unparsable input becomes an IllegalArgumentException carrying the parser's message.
			throw new IllegalArgumentException("人员条件不是JSON数组：" + e.getMessage(), e);
		}
		List<Map<String, String>> users = new ArrayList<Map<String, String>>();
		for (String id : ids) {
			// Each id comes back as an immutable map whose type is always "employee".
			users.add(ImmutableMap.of("id", id, "type", "employee"));
		}
		return users;
	}
}
