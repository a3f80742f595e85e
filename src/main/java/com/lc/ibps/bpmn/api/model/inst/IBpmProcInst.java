/*
 * A process instance, seen through its id and its business key.
 */
package com.lc.ibps.bpmn.api.model.inst;

/** 流程实例 */
public interface IBpmProcInst {
	String getId();

	String getBizKey();
}
