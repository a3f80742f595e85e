/*
 * Reads ended process instances from the history table and counts them per definition key. It
 * reuses BpmInstRepository's visibility condition and counting helper.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

@Repository
public class BpmInstHisRepository extends AbstractRepository<BpmInstHisPo, AbstractDomain<BpmInstHisPo>> {
	public BpmInstHisRepository() {
		super("IBPS_BPM_INST_HIS");
	}

	/** The counts per definition key of the ended instances that the user may see. */
	public List<EndStatVO> queryEndStat(QueryFilter filter, String userId, boolean isSuper) {
		// Adds the condition to the caller's filter, so that filter object still holds the status
		// condition after the call.
		filter.addFilter("STATUS_", ProcInstStatus.STATUS_END.getKey(), QueryOP.EQUAL);
		// VISIBLE refers to the alias i and has three placeholders, hence the aliased select and
		// the user id passed three times.
		List<BpmInstHisPo> instances = isSuper ? query(filter)
				: query("SELECT * FROM " + table + " i", filter, BpmInstRepository.VISIBLE, userId, userId, userId);
		// EndStatVO::new supplies a fresh counter for each key; two ended instances of key k give
		// one entry with count 2.
		return BpmInstRepository.countByDefinition(instances, EndStatVO::new);
	}
}
