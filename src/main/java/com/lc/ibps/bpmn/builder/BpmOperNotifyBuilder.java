/*
 * Sets on each notice whether the given user has read it, copied from that user's receiver row.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;

/** Fills whether the user has read the notice. */
public class BpmOperNotifyBuilder {
	public static void build(List<BpmOperNotifyPo> list, String userId) {
		for (BpmOperNotifyPo po : list) {
			build(po, userId);
		}
	}

	public static void build(BpmOperNotifyPo po, String userId) {
		if (po == null) {
			return;
		}
		// Runs one receiver query for each notice, so a list of n notices makes n queries.
		for (BpmOperNotifyRecerPo recer : AppUtil.getBean(BpmOperNotifyRecerRepository.class).findBy("NOTIFY_ID_", po.getId())) {
			// If the user has several rows, the last one wins. If the user has none, the notice's
			// read flag is left unchanged.
			if (recer.getRecerId().equals(userId)) {
				po.setIsRead(recer.getIsRead());
			}
		}
	}
}
