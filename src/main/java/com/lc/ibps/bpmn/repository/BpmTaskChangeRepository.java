/*
 * Reads task changes from IBPS_BPM_TASK_CHANGE; a full load also fetches the change's executor
 * rows from the change-assign repository that Spring injects.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

@Repository
public class BpmTaskChangeRepository extends AbstractRepository<BpmTaskChangePo, BpmTaskChange> {
	@Resource
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;

	public BpmTaskChangeRepository() {
		super("IBPS_BPM_TASK_CHANGE");
	}

	/** The change with its executors. */
	public BpmTaskChangePo loadCascade(String id) {
		BpmTaskChangePo po = get(id);
		if (po != null) {
			// Executor rows are matched on TASK_CHANGE_ID_ and attached only when the change
			// exists; an unknown id returns null without a second lookup.
			po.setBpmTaskChangeAssignPoList(bpmTaskChangeAssignRepository.findBy("TASK_CHANGE_ID_", id));
		}
		return po;
	}

	/**
	 * Both filters are equality tests, so only changes of that task in exactly that status come
	 * back.
	 */
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("TASK_ID_", taskId, QueryOP.EQUAL);
		filter.addFilter("STATUS_", status, QueryOP.EQUAL);
		return query(filter);
	}
}
