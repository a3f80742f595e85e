package com.lc.ibps.bpmn.model.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/** A definition as read from its BPMN. */
public class DefaultBpmProcDefine implements IBpmProcDefine<BpmProcExtendDefine> {
	private final BpmProcExtendDefine bpmProcExtendDefine;
	private final List<IBpmNodeDefine> nodeList;

	public DefaultBpmProcDefine(BpmProcExtendDefine bpmProcExtendDefine, List<IBpmNodeDefine> nodeList) {
		this.bpmProcExtendDefine = bpmProcExtendDefine;
		this.nodeList = nodeList;
	}

	@Override
	public BpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}

	@Override
	public List<IBpmNodeDefine> getNodeList() {
		return nodeList;
	}
}
