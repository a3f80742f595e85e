/*
 * Reads task assignments from the IBPS_BPM_TASK_ASSIGN table through the shared repository base,
 * and adds a lookup of the users named on assignments of pending tasks.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

@Repository
public class BpmTaskAssignRepository extends AbstractRepository<BpmTaskAssignPo, AbstractDomain<BpmTaskAssignPo>> {
	public BpmTaskAssignRepository() {
		super("IBPS_BPM_TASK_ASSIGN");
	}

	/** The users that pending tasks of the filter are assigned to. */
	public List<String> queryALLExecutor(QueryFilter filter) {
		List<String> executors = new ArrayList<String>();
		// The join keeps only employee assignments whose task is pending, and DISTINCT makes the
		// database return each executor once, so the list holds no repeats.
		for (BpmTaskAssignPo assign : query("SELECT DISTINCT a.EXECUTOR_ FROM " + table + " a JOIN IBPS_BPM_TASKS t ON t.ID_ = a.TASK_ID_",
				filter, "a.TYPE_ = 'employee' AND t.STATUS_ = 'pending'")) {
			executors.add(assign.getExecutor());
		}
		return executors;
	}
}
