package com.lc.ibps.bpmn.model.define;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;

/** The settings of a definition: the JSON object kept in its BPMN. */
public class BpmProcExtendDefine implements IBpmProcExtendDefine {
	private final ObjectNode setting;

	public BpmProcExtendDefine(ObjectNode setting) {
		this.setting = setting;
	}

	@JsonValue
	public ObjectNode getSetting() {
		return setting;
	}
}
