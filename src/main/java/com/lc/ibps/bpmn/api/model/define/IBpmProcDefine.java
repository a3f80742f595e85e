/*
 * Read view of a parsed definition: its key, its nodes and the extended settings of type T.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/** 流程定义：节点与扩展设置 */
public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {
	/**
	 * BpmDefineService casts this result to BpmProcExtendDefine to read the variables.
	 */
	T getBpmProcExtendDefine();

	String getProcDefineKey();

	List<IBpmNodeDefine> getNodeList();
}
