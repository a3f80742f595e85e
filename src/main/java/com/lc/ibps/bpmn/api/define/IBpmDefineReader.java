/*
 * Loads process and node definitions by definition id, either as the whole process or as lists of
 * nodes and single nodes.
 */
package com.lc.ibps.bpmn.api.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/** Reads a definition from the database. */
public interface IBpmDefineReader {
	/**
	 * IBpmProcDefine is returned as a raw type, so the rawtypes warning is suppressed here.
	 */
	@SuppressWarnings("rawtypes")
	IBpmProcDefine getBpmProcDefine(String defId);

	List<IBpmNodeDefine> findNode(String defId);

	List<IBpmNodeDefine> findStartNode(String defId);

	IBpmNodeDefine getStartEvent(String defId);

	List<IBpmNodeDefine> findNodeWithoutSD(String defId);

	/**
	 * Finds one node, using both the definition id and the node id.
	 */
	IBpmNodeDefine getNode(String defId, String nodeId);
}
