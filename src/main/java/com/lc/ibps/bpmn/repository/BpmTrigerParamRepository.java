/*
 * Repository bound to IBPS_BPM_TRIGER_PARAM for the parameters of triggered flows, which the
 * triggered-flow repository reads; it adds no operations of its own.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

@Repository
public class BpmTrigerParamRepository extends AbstractRepository<BpmTrigerParamPo, BpmTrigerParam> {
	public BpmTrigerParamRepository() {
		super("IBPS_BPM_TRIGER_PARAM");
	}
}
