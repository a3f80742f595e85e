/*
 * Plugin parsers declare only a getter for their type text.
 */
package com.lc.ibps.bpmn.api.plugin.context;

/** 插件解析 */
public interface IPluginParser {
	String getType();
}
