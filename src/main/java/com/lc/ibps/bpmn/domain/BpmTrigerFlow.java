/*
 * Saves and deletes a trigger flow together with its parameter rows, which are linked by
 * TRIGER_ID_. Each operation runs in one transaction, so the flow and its parameters change
 * together.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;

public class BpmTrigerFlow extends AbstractDomain<BpmTrigerFlowPo> {
	/** Saves the flow and puts its parameters in place of the old ones. */
	public void saveCascade() {
		transaction(() -> {
			save();
			// The parameters are keyed by the flow's id, read after save.
			AppUtil.getBean(BpmTrigerParamRepository.class).replaceBy("TRIGER_ID_", po.getId(), po.getBpmTrigerParamPoList());
		});
	}

	public void deleteByIdsCascade(String[] ids) {
		transaction(() -> {
			for (String id : ids) {
				AppUtil.getBean(BpmTrigerParamRepository.class).deleteBy("TRIGER_ID_", id);
			}
			deleteByIds(ids);
		});
	}
}
