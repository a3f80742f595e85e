/*
 * Reads tasks from IBPS_BPM_TASKS and counts a user's pending tasks, whether assigned to the user
 * directly or through assignment rows naming the user or one of the user's groups.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

@Repository
public class BpmTaskRepository extends AbstractRepository<BpmTaskPo, AbstractDomain<BpmTaskPo>> {
	public BpmTaskRepository() {
		super("IBPS_BPM_TASKS");
	}

	/** The number of pending tasks of the filter that the user or one of his groups (party type to ids) is to do. */
	public List<PandingStatVO> queryPendingStat(String userId, Map<String, String> groups, QueryFilter filter) {
		StringBuilder where = new StringBuilder("t.STATUS_ = 'pending' AND (t.ASSIGNEE_ID_ = ? OR EXISTS (SELECT 1 FROM IBPS_BPM_TASK_ASSIGN a"
				+ " WHERE a.TASK_ID_ = t.ID_ AND (a.EXECUTOR_ = ?");
		// The user id fills both placeholders already in the text, the task assignee and the
		// assignment executor.
		List<Object> args = new ArrayList<Object>(Arrays.asList(userId, userId));
		for (Map.Entry<String, String> group : groups.entrySet()) {
			// Each group value is a comma list, and every id adds one type-and-executor clause, so
			// groups {org: o1,o2} give arguments user, user, org, o1, org, o2.
			for (String id : group.getValue().split(",")) {
				where.append(" OR (a.TYPE_ = ? AND a.EXECUTOR_ = ?)");
				args.addAll(Arrays.asList(group.getKey(), id));
			}
		}
		// The three closing brackets end the executor OR list, the EXISTS subquery and the outer
		// assignee OR.
		List<BpmTaskPo> tasks = query("SELECT t.* FROM " + table + " t", filter, where.append(")))").toString(), args.toArray());
		// A paged result holds one page only, so its total count is used instead of the list size.
		int count = tasks instanceof PageList ? ((PageList<BpmTaskPo>) tasks).getPageResult().getTotalCount() : tasks.size();
		return Collections.singletonList(new PandingStatVO(userId, count));
	}
}
