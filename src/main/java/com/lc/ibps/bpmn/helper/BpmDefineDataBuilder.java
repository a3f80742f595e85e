package com.lc.ibps.bpmn.helper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

/** The settings of a definition for its setting page. */
public class BpmDefineDataBuilder {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** The settings JSON with the definition's nodes (nodeId, name, type) under nodeList. */
	public static String build(IBpmProcDefine<?> procDef) {
		ObjectNode data = setting(procDef).deepCopy();
		data.set("nodeList", MAPPER.valueToTree(procDef.getNodeList()));
		return data.toString();
	}

	/** The variables of the settings as a JSON array. */
	public static String buildFormVars(IBpmProcDefine<?> procDef) {
		JsonNode vars = setting(procDef).path("vars");
		return vars.isArray() ? vars.toString() : "[]";
	}

	private static ObjectNode setting(IBpmProcDefine<?> procDef) {
		return ((BpmProcExtendDefine) procDef.getBpmProcExtendDefine()).getSetting();
	}
}
