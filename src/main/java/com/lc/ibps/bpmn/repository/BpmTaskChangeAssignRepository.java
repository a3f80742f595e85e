/*
 * Repository bound to the IBPS_BPM_TASK_CHANGE_ASSIGN table, holding the executors of a task
 * change; it adds nothing to the inherited operations.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

@Repository
public class BpmTaskChangeAssignRepository extends AbstractRepository<BpmTaskChangeAssignPo, BpmTaskChangeAssign> {
	public BpmTaskChangeAssignRepository() {
		super("IBPS_BPM_TASK_CHANGE_ASSIGN");
	}
}
