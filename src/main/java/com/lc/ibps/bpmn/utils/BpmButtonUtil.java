/*
 * Resolves the buttons a process node shows from the node's JSON settings in its process extension
 * definition, with the buttons configured for its type as fallback.
 */
package com.lc.ibps.bpmn.utils;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

public class BpmButtonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** The buttons of the node's settings, else those a new node of its type has. */
	public static List<Button> getButtons(IBpmNodeDefine node) {
		JsonNode buttons = ((BpmProcExtendDefine) node.getBpmProcDefine().getBpmProcExtendDefine()).getNodeSetting(node.getNodeId())
				.path("buttons");
		// Jackson's path never returns null, so a missing or non-array buttons entry falls through
		// to the type's buttons; an array is converted element by element into Button objects.
		return buttons.isArray() ? Arrays.asList(MAPPER.convertValue(buttons, Button[].class)) : BpmButtonConfig.getButtons(node.getType(), true);
	}
}
