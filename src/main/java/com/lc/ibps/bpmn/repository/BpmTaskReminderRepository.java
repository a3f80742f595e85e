/*
 * Reads reminder settings from IBPS_BPM_TASK_REMINDER by process definition and node, and reorders
 * a node list so that one given node leads.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

@Repository
public class BpmTaskReminderRepository extends AbstractRepository<BpmTaskReminderPo, BpmTaskReminder> {
	public BpmTaskReminderRepository() {
		super("IBPS_BPM_TASK_REMINDER");
	}

	public List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("PROC_DEF_ID_", procDefId, QueryOP.EQUAL);
		filter.addFilter("NODE_ID_", nodeId, QueryOP.EQUAL);
		return query(filter);
	}

	/** The nodes with the node of the id first. */
	public List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> nodes, String nodeId) {
		List<IBpmNodeDefine> list = new ArrayList<IBpmNodeDefine>();
		for (IBpmNodeDefine node : nodes) {
			// A matching node is inserted at index 0 and any other is appended, so the rest keep
			// their order: nodes A, B, C with id B give B, A, C. With several matches the last one
			// leads; with none the order is unchanged.
			list.add(node.getNodeId().equals(nodeId) ? 0 : list.size(), node);
		}
		return list;
	}
}
