package com.lc.ibps.bpmn.api.model.image;

/** The colour of a node status in the flow image. */
public class BpmProcessStatusColor {
	private final String key;
	private final String name;
	private final String color;

	public BpmProcessStatusColor(String key, String name, String color) {
		this.key = key;
		this.name = name;
		this.color = color;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}
}
