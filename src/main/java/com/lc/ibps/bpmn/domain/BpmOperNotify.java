/*
 * Handles an operation notice and its receiver rows, which are linked by NOTIFY_ID_. Saving and
 * deleting cascade to the receivers inside one transaction, and read marks one user's receiver
 * rows as read. The receiver repository is looked up through AppUtil.getBean on every call.
 */
package com.lc.ibps.bpmn.domain;

import java.util.Date;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;

public class BpmOperNotify extends AbstractDomain<BpmOperNotifyPo> {
	/** Saves the notice and puts its receivers in place of the old ones. */
	public void saveCascade() {
		transaction(() -> {
			save();
			if (po.getBpmOperNotifyRecerPoList() != null) {
				for (BpmOperNotifyRecerPo recer : po.getBpmOperNotifyRecerPoList()) {
					// A receiver with no read flag is stored as unread, "N"; a flag that is
					// already set is kept.
					recer.setIsRead(recer.getIsRead() == null ? "N" : recer.getIsRead());
				}
			}
			AppUtil.getBean(BpmOperNotifyRecerRepository.class).replaceBy("NOTIFY_ID_", po.getId(), po.getBpmOperNotifyRecerPoList());
		});
	}

	public void deleteByIdsCascade(String[] ids) {
		transaction(() -> {
			for (String id : ids) {
				AppUtil.getBean(BpmOperNotifyRecerRepository.class).deleteBy("NOTIFY_ID_", id);
			}
			deleteByIds(ids);
		});
	}

	/** Marks the notice read for the user. */
	public void read(String id, String userId) {
		BpmOperNotifyRecerRepository recerRepository = AppUtil.getBean(BpmOperNotifyRecerRepository.class);
		for (BpmOperNotifyRecerPo recer : recerRepository.findBy("NOTIFY_ID_", id)) {
			// Rows already marked "Y" are skipped, so a second read keeps the first read time.
			if (recer.getRecerId().equals(userId) && !"Y".equals(recer.getIsRead())) {
				recer.setIsRead("Y");
				recer.setReadTime(new Date());
				recerRepository.save(recer);
			}
		}
	}

	/**
	 * This opens no transaction of its own, so ids read before a failing id stay read.
	 */
	public void read(String[] ids, String userId) {
		for (String id : ids) {
			read(id, userId);
		}
	}
}
