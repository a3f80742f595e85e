/*
 * A node of a definition: its id, name, type and the definition that owns it.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/** 流程节点定义 */
public interface IBpmNodeDefine {
	String getNodeId();

	String getName();

	NodeType getType();

	IBpmProcDefine<?> getBpmProcDefine();
}
