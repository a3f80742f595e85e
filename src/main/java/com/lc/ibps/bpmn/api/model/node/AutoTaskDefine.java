/*
 * Adds to a base node the plugin context that a service task carries from its settings.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;

/** An automatic node (service task) with the plugin of its settings. */
public class AutoTaskDefine extends BaseNodeDefine {
	private final AbstractBpmPluginContext autoTaskBpmPluginContext;

	public AutoTaskDefine(IBpmProcDefine<?> bpmProcDefine, String nodeId, String name, List<String> outgoingNodeIds,
			AbstractBpmPluginContext autoTaskBpmPluginContext) {
		// The node type is always SERVICETASK, whatever the caller passes in the other arguments.
		super(bpmProcDefine, nodeId, name, NodeType.SERVICETASK, outgoingNodeIds);
		this.autoTaskBpmPluginContext = autoTaskBpmPluginContext;
	}

	public AbstractBpmPluginContext getAutoTaskBpmPluginContext() {
		return autoTaskBpmPluginContext;
	}
}
