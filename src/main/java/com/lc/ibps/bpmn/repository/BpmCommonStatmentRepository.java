/*
 * Queries common phrases; an action filter is widened so that phrases with no action match too.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

@Repository
public class BpmCommonStatmentRepository extends AbstractRepository<BpmCommonStatmentPo, BpmCommonStatment> {
	public BpmCommonStatmentRepository() {
		super("IBPS_BPM_COMMON_STATMENT");
	}

	/** With param action: the phrases of that action and those without one. */
	public List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter filter) {
		Object action = filter.getParams().get("action");
		// Without an action the plain filter applies, so phrases of every action are returned.
		if (action == null) {
			return query(filter);
		}
		// With action "agree", rows whose ACTION_ is agree or null both match; the value is bound
		// as a parameter, not pasted into the SQL.
		return query("SELECT * FROM " + table, filter, "(ACTION_ = ? OR ACTION_ IS NULL)", action);
	}
}
