package com.lc.ibps.bpmn.plugin.core.context;

import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

/** A plugin of a node: its type, title and the JSON of its settings. */
public abstract class AbstractBpmPluginContext implements IPluginContext, IPluginParser {
	private final String type;
	private final String title;
	private final String json;

	protected AbstractBpmPluginContext(String type, String title, String json) {
		this.type = type;
		this.title = title;
		this.json = json;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getJson() {
		return json;
	}

	/** The settings read from the JSON. */
	public abstract IBpmPluginDefine getBpmPluginDefine();
}
