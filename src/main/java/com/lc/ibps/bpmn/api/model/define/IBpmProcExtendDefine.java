package com.lc.ibps.bpmn.api.model.define;

/** 流程定义的扩展设置 */
public interface IBpmProcExtendDefine {
	/** The attributes, or null. */
	BpmDefineAttributes getExtendAttributes();
}
