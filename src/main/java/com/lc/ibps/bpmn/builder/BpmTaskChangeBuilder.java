/*
 * Fills in the display name of each task change's owner from its owner id.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.utils.PartyUtil;

/** Fills the name of the change's owner. */
public class BpmTaskChangeBuilder {
	public static void build(List<BpmTaskChangePo> list) {
		for (BpmTaskChangePo po : list) {
			build(po);
		}
	}

	public static void build(BpmTaskChangePo po) {
		// A null entry is skipped.
		if (po != null) {
			po.setOwnerName(PartyUtil.getFullname(po.getOwnerId()));
		}
	}
}
