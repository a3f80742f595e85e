package com.lc.ibps.bpmn.plugin.cusers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;

/**
 * The user plugin: {"type":"cusers","source":"spec","ids":"a,b"} gives those users, {"type":"cusers","source":"start"} the
 * variable startUser.
 */
public class CusersPluginContext extends AbstractBpmPluginContext {
	public CusersPluginContext() {
		super("cusers", "用户", null);
	}

	/** The ids of the users the condition gives. */
	public List<String> queryUserIds(JsonNode condition, Map<String, Object> variables) {
		if ("start".equals(condition.path("source").asText())) {
			Object startUser = variables.get("startUser");
			return startUser == null ? new ArrayList<String>() : Arrays.asList(startUser.toString());
		}
		String ids = condition.path("ids").asText();
		return ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","));
	}

	/** Its settings are the conditions themselves. */
	@Override
	public IBpmPluginDefine getBpmPluginDefine() {
		return null;
	}
}
