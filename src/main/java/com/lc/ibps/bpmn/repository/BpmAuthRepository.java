/*
 * Repository for IBPS_BPM_AUTH; its one own method passes the filter straight to the inherited
 * query.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

@Repository
public class BpmAuthRepository extends AbstractRepository<BpmAuthPo, BpmAuth> {
	public BpmAuthRepository() {
		super("IBPS_BPM_AUTH");
	}

	public List<BpmAuthPo> queryByFilter(QueryFilter filter) {
		return query(filter);
	}
}
