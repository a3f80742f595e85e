/*
 * A button on a node, with its display name and its alias.
 */
package com.lc.ibps.bpmn.api.model.node;

/** 节点按钮 */
public class Button {
	private String name;
	private String alias;

	/**
	 * Leaves both fields null, so they can be filled through the setters.
	 */
	public Button() {
	}

	public Button(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
