/*
 * Moves a running task between users. shift records a change owned by the task's assignee and
 * hands the task to the change's executors; unshift hands the task back to the owner and stamps
 * the change with a complete time. Both run in one transaction and end in assign, which rewrites
 * the task's executor rows, its stored assignee and the Activiti assignee together.
 */
package com.lc.ibps.bpmn.domain;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.activiti.engine.TaskService;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

public class BpmTaskChange extends AbstractDomain<BpmTaskChangePo> {
	/** Shifts the task from its assignee, the user, to the change's executors; refused while a change of it is running. */
	public void shift(String userId) {
		transaction(() -> {
			BpmTaskPo task = AppUtil.getBean(BpmTaskRepository.class).get(po.getTaskId());
			// A missing task and a task held by someone else fail the same way, so only the
			// current single assignee can shift it.
			if (task == null || !userId.equals(task.getAssigneeId())) {
				throw new IllegalStateException("只有任务的执行人才能转办该任务");
			}
			// A second shift is refused while a change of the task is still "running". The check
			// comes before anything is saved.
			if (!((BpmTaskChangeRepository) repository).findByTask(task.getId(), "running").isEmpty()) {
				throw new IllegalStateException("任务【" + task.getName() + "】已转办");
			}
			// The change copies the task's name, instance and node, and records the caller as the
			// owner that unshift later gives the task back to.
			po.setTaskName(task.getName());
			po.setProcInstId(task.getProcInstId());
			po.setNodeId(task.getNodeId());
			po.setOwnerId(userId);
			po.setStatus("running");
			save();
			// The executor rows are keyed by the change's id, which is read only after save.
			AppUtil.getBean(BpmTaskChangeAssignRepository.class).replaceBy("TASK_CHANGE_ID_", po.getId(), po.getBpmTaskChangeAssignPoList());
			assign(task, po.getBpmTaskChangeAssignPoList());
		});
	}

	/** Gives the task back to the change's owner and closes the change with its status; only by the owner or a super user. */
	public void unshift(String userId) {
		transaction(() -> {
			// An owner passes at once; for anyone else, && makes the user lookup run, and that
			// user must be a super user.
			if (!userId.equals(po.getOwnerId())
					&& !DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByIdJson(userId)).isSuper()) {
				throw new IllegalStateException("只有转办人才能取消转办");
			}
			// The owner is wrapped as a single "employee" executor, so assign makes the owner the
			// task's sole assignee again.
			BpmTaskChangeAssignPo owner = new BpmTaskChangeAssignPo();
			owner.setType("employee");
			owner.setExecutor(po.getOwnerId());
			assign(AppUtil.getBean(BpmTaskRepository.class).get(po.getTaskId()), Collections.singletonList(owner));
			po.setCompleteTime(new Date());
			save();
		});
	}

	/** The task's executor rows, its assignee (a single user) and the Activiti task go to the executors. */
	private static void assign(BpmTaskPo task, List<BpmTaskChangeAssignPo> executors) {
		BpmTaskAssignRepository assignRepository = AppUtil.getBean(BpmTaskAssignRepository.class);
		TaskService taskService = AppUtil.getBean(TaskService.class);
		// All existing executor rows of the task are dropped first, so the new list replaces them
		// instead of adding to them.
		assignRepository.deleteBy("TASK_ID_", task.getId());
		for (BpmTaskChangeAssignPo executor : executors) {
			BpmTaskAssignPo assign = new BpmTaskAssignPo();
			assign.setTaskId(task.getId());
			assign.setProcInstId(task.getProcInstId());
			assign.setType(executor.getType());
			assign.setExecutor(executor.getExecutor());
			assignRepository.save(assign);
			// Activiti candidates are added only when there are two or more executors, and only
			// for "employee" entries; other types get a row but no candidate.
			if (executors.size() > 1 && "employee".equals(executor.getType())) {
				taskService.addCandidateUser(task.getId(), executor.getExecutor());
			}
		}
		// Example: one employee u1 gives assignee u1. One non-employee executor, two employees, or
		// an empty list (where element 0 is never read) all give null.
		boolean single = executors.size() == 1 && "employee".equals(executors.get(0).getType());
		task.setAssigneeId(single ? executors.get(0).getExecutor() : null);
		AppUtil.getBean(BpmTaskRepository.class).save(task);
		// The Activiti task gets the same assignee as the stored task; null unassigns it.
		taskService.setAssignee(task.getId(), task.getAssigneeId());
	}

	public void deleteByIdsCascade(String[] ids) {
		transaction(() -> {
			// Executor rows are deleted for each change in the same transaction as the changes
			// themselves.
			for (String id : ids) {
				AppUtil.getBean(BpmTaskChangeAssignRepository.class).deleteBy("TASK_CHANGE_ID_", id);
			}
			deleteByIds(ids);
		});
	}
}
