package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.FormModel;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;

/** The settings of a definition: the JSON object kept in its BPMN. */
public class BpmProcExtendDefine implements IBpmProcExtendDefine {
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private final ObjectNode setting;

	public BpmProcExtendDefine(ObjectNode setting) {
		this.setting = setting;
	}

	@JsonValue
	public ObjectNode getSetting() {
		return setting;
	}

	@Override
	public BpmDefineAttributes getExtendAttributes() {
		return setting.has("attributes") ? MAPPER.convertValue(setting.get("attributes"), BpmDefineAttributes.class) : null;
	}

	/** The form of globalForm, or null. */
	public FormModel getGlobalForm() {
		return setting.has("globalForm") ? MAPPER.convertValue(setting.get("globalForm"), FormModel.class) : null;
	}

	/** The settings of the node (users, buttons, plugin), or a missing node. */
	public JsonNode getNodeSetting(String nodeId) {
		return setting.path("nodes").path(nodeId);
	}

	/** The variables of vars, or null. */
	public List<IBpmVariableDefine> getVarList() {
		return setting.has("vars") ? new ArrayList<IBpmVariableDefine>(Arrays.asList(MAPPER.convertValue(setting.get("vars"),
				BpmVariableDefine[].class))) : null;
	}

	/** The business object of bo, or null. */
	public ProcBoDefine getBoDefine() {
		return setting.has("bo") ? MAPPER.convertValue(setting.get("bo"), ProcBoDefine.class) : null;
	}
}
