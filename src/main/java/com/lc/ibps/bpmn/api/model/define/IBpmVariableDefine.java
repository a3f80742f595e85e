/*
 * A variable declared in a definition's settings, with its key, type and default text.
 */
package com.lc.ibps.bpmn.api.model.define;

/** 流程变量定义 */
public interface IBpmVariableDefine {
	String getKey();

	String getName();

	void setName(String name);

	void setDescription(String description);

	String getDataType();

	String getDefaultVal();
}
