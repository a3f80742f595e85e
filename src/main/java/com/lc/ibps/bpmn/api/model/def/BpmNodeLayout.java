/*
 * Immutable position, size, name and type of one node on a definition's diagram, one entry of a
 * BpmDefLayout.
 */
package com.lc.ibps.bpmn.api.model.def;

import com.lc.ibps.bpmn.api.constant.NodeType;

/** 节点在流程图中的位置 */
public class BpmNodeLayout {
	private final String nodeId;
	private final String name;
	private final NodeType nodeType;
	/**
	 * DiagramService copies x, y, width and height unchanged from the Activiti GraphicInfo of the
	 * node, so they use the diagram's own coordinates and units.
	 */
	private final double x;
	private final double y;
	private final double width;
	private final double height;

	public BpmNodeLayout(String nodeId, String name, NodeType nodeType, double x, double y, double width, double height) {
		this.nodeId = nodeId;
		this.name = name;
		this.nodeType = nodeType;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getName() {
		return name;
	}

	public NodeType getNodeType() {
		return nodeType;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
