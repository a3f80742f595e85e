package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

@Repository
public class BpmInstHisRepository extends AbstractRepository<BpmInstHisPo, AbstractDomain<BpmInstHisPo>> {
	public BpmInstHisRepository() {
		super("IBPS_BPM_INST_HIS");
	}
}
