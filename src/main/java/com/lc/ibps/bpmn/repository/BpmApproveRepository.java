/*
 * Repository for IBPS_BPM_APPROVE typed with the generic AbstractDomain; the table's AUDITOR_
 * column is what BpmInstRepository.VISIBLE checks.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

@Repository
public class BpmApproveRepository extends AbstractRepository<BpmApprovePo, AbstractDomain<BpmApprovePo>> {
	public BpmApproveRepository() {
		super("IBPS_BPM_APPROVE");
	}
}
