/*
 * Plain repository for the notice receiver table; BpmOperNotifyRepository uses its findBy on
 * NOTIFY_ID_ to attach receivers to a notice.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotifyRecer;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

@Repository
public class BpmOperNotifyRecerRepository extends AbstractRepository<BpmOperNotifyRecerPo, BpmOperNotifyRecer> {
	public BpmOperNotifyRecerRepository() {
		super("IBPS_BPM_OPER_NOTIFY_RECER");
	}
}
