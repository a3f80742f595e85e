/*
 * Fills in the display names of the delegator and the agent on each agent record, one name lookup
 * for each id.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.utils.PartyUtil;

/** Fills the names of the delegator and the agent. */
public class BpmAgentBuilder {
	public static void build(List<BpmAgentPo> list) {
		for (BpmAgentPo po : list) {
			build(po);
		}
	}

	public static void build(BpmAgentPo po) {
		// A null entry is skipped rather than failing the whole list.
		if (po != null) {
			po.setDelegatorName(PartyUtil.getFullname(po.getDelegatorId()));
			po.setAgenterName(PartyUtil.getFullname(po.getAgenterId()));
		}
	}
}
