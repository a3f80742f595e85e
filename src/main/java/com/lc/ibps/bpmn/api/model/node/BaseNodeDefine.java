package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;

/** A node of a definition's BPMN. */
public class BaseNodeDefine implements IBpmNodeDefine {
	private final String nodeId;
	private final String name;
	private final NodeType type;

	public BaseNodeDefine(String nodeId, String name, NodeType type) {
		this.nodeId = nodeId;
		this.name = name;
		this.type = type;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public NodeType getType() {
		return type;
	}
}
