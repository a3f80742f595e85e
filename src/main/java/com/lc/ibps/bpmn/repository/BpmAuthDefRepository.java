/*
 * Plain repository for IBPS_BPM_AUTH_DEF, whose RIGHTS_ and DEF_KEY_ columns BpmDefineRepository
 * reads to limit the definitions a non-super user sees.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

@Repository
public class BpmAuthDefRepository extends AbstractRepository<BpmAuthDefPo, BpmAuthDef> {
	public BpmAuthDefRepository() {
		super("IBPS_BPM_AUTH_DEF");
	}
}
