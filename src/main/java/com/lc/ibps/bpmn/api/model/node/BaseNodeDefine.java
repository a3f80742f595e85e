/*
 * Immutable node of a parsed definition that keeps a back-reference to its owning definition and
 * the ids its outgoing flows lead to. Subclasses such as AutoTaskDefine add data of their own.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/** A node of a definition's BPMN, with the ids of the nodes its flows lead to. */
public class BaseNodeDefine implements IBpmNodeDefine {
	private final IBpmProcDefine<?> bpmProcDefine;
	private final String nodeId;
	private final String name;
	private final NodeType type;
	private final List<String> outgoingNodeIds;

	public BaseNodeDefine(IBpmProcDefine<?> bpmProcDefine, String nodeId, String name, NodeType type, List<String> outgoingNodeIds) {
		this.bpmProcDefine = bpmProcDefine;
		this.nodeId = nodeId;
		this.name = name;
		this.type = type;
		// The list is stored as given and is not copied, so later changes to the caller's list
		// show here.
		this.outgoingNodeIds = outgoingNodeIds;
	}

	/**
	 * Keeps the owning definition out of the node's JSON. The definition lists its nodes, so
	 * serializing it from each node would loop back.
	 */
	@JsonIgnore
	@Override
	public IBpmProcDefine<?> getBpmProcDefine() {
		return bpmProcDefine;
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

	/**
	 * The outgoing ids are also left out of the JSON output.
	 */
	@JsonIgnore
	public List<String> getOutgoingNodeIds() {
		return outgoingNodeIds;
	}
}
