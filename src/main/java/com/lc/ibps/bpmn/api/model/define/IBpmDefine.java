/*
 * Identifies a stored definition by its id and its key.
 */
package com.lc.ibps.bpmn.api.model.define;

/** 流程定义 */
public interface IBpmDefine {
	String getDefId();

	String getDefKey();
}
