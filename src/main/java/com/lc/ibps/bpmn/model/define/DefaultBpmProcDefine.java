/*
 * Holds a definition's key, its settings and its node list. The key and the settings are fixed at
 * construction, while the node list starts empty and is filled through the list that getNodeList
 * returns.
 */
package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/** A definition as read from its BPMN. */
public class DefaultBpmProcDefine implements IBpmProcDefine<BpmProcExtendDefine> {
	private final String procDefineKey;
	private final BpmProcExtendDefine bpmProcExtendDefine;
	private final List<IBpmNodeDefine> nodeList = new ArrayList<IBpmNodeDefine>();

	public DefaultBpmProcDefine(String procDefineKey, BpmProcExtendDefine bpmProcExtendDefine) {
		this.procDefineKey = procDefineKey;
		this.bpmProcExtendDefine = bpmProcExtendDefine;
	}

	@Override
	public String getProcDefineKey() {
		return procDefineKey;
	}

	@Override
	public BpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}

	@Override
	public List<IBpmNodeDefine> getNodeList() {
		// The live field is returned, not a copy, so nodes added by callers stay in this
		// definition.
		return nodeList;
	}
}
