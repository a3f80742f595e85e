/*
 * Reads approval history for an instance, a multi-instance batch or the sub-processes a node
 * started. Every query goes through one helper that filters on a single column and sorts by create
 * time, then by id. Only the sub-process method fills in the auditors' names; callers of the other
 * methods use setAuditorInfo for that.
 */
package com.lc.ibps.bpmn.api.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;

/** 审批历史服务 */
@Service
public class BpmApprovalService {
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;

	/** The approvals of the instance in time order, a first skip left out. */
	public List<IBpmTaskApproval> findApprovalHisIgnoreFirstSkip(String instId, String userId) {
		// The helper returns a fresh ArrayList, so removing from it does not touch the
		// repository's own result.
		List<IBpmTaskApproval> list = approvals("PROC_INST_ID_", instId);
		// Only the first entry is checked. For example, with the statuses skip, skip and agree,
		// only the first skip is dropped. The cast assumes that the repository returns
		// BpmApprovePo rows.
		if (!list.isEmpty() && "skip".equals(((BpmApprovePo) list.get(0)).getStatus())) {
			list.remove(0);
		}
		return list;
	}

	/** The approvals of the tasks of one multi-instance batch. */
	public List<IBpmTaskApproval> findSignApprovalHis(String batch) {
		return approvals("BATCH_", batch);
	}

	/** One list of approvals for each sub-process instance that the node of the instance started. */
	public List<List<IBpmTaskApproval>> findCallSubApprovalHis(String procInstanceId, String nodeId) {
		List<List<IBpmTaskApproval>> list = new ArrayList<List<IBpmTaskApproval>>();
		// Children are fetched by parent instance and then filtered in memory to the given node. A
		// child whose parent node id is null simply fails the equals check.
		for (BpmInstHisPo child : bpmInstHisRepository.findBy("PARENT_INST_ID_", procInstanceId)) {
			if (nodeId.equals(child.getParentNodeId())) {
				// Each matching child adds one inner list, in the order the repository returns
				// them. A child with no approvals adds an empty list.
				list.add(setAuditorInfo(approvals("PROC_INST_ID_", child.getId())));
			}
		}
		return list;
	}

	/** Fills the auditors' names. */
	public List<IBpmTaskApproval> setAuditorInfo(List<IBpmTaskApproval> list) {
		for (IBpmTaskApproval approval : list) {
			// The name is resolved once for each approval, so a list of n entries makes n lookups.
			approval.setAuditorName(PartyUtil.getFullname(approval.getAuditor()));
		}
		return list;
	}

	private List<IBpmTaskApproval> approvals(String column, String value) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter(column, value, QueryOP.EQUAL);
		// Sorting by ID_ after CREATE_TIME_ gives approvals created in the same instant a fixed
		// order.
		filter.getFieldSortList().add(new DefaultFieldSort("CREATE_TIME_", Direction.ASC));
		filter.getFieldSortList().add(new DefaultFieldSort("ID_", Direction.ASC));
		// The copy widens the element type to the interface and gives callers a list they can
		// change.
		return new ArrayList<IBpmTaskApproval>(bpmApproveRepository.query(filter));
	}
}
