package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

@Repository
public class BpmTaskAssignRepository extends AbstractRepository<BpmTaskAssignPo, AbstractDomain<BpmTaskAssignPo>> {
	public BpmTaskAssignRepository() {
		super("IBPS_BPM_TASK_ASSIGN");
	}
}
