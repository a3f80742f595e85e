package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;

/** An automatic node (service task) with the plugin of its settings. */
public class AutoTaskDefine extends BaseNodeDefine {
	private final AbstractBpmPluginContext autoTaskBpmPluginContext;

	public AutoTaskDefine(String nodeId, String name, AbstractBpmPluginContext autoTaskBpmPluginContext) {
		super(nodeId, name, NodeType.SERVICETASK);
		this.autoTaskBpmPluginContext = autoTaskBpmPluginContext;
	}

	public AbstractBpmPluginContext getAutoTaskBpmPluginContext() {
		return autoTaskBpmPluginContext;
	}
}
