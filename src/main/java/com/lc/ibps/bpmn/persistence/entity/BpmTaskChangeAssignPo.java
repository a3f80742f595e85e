/*
 * One candidate executor of a task change, linked to the change by taskChangeId and described,
 * like a task executor, by a type and an executor id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 任务变更候选人: table IBPS_BPM_TASK_CHANGE_ASSIGN. */
public class BpmTaskChangeAssignPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Holds the id of a BpmTaskChangePo; rows with that value are the ones that belong in its
	 * bpmTaskChangeAssignPoList.
	 */
	private String taskChangeId;
	private String type;
	private String executor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskChangeId() {
		return taskChangeId;
	}

	public void setTaskChangeId(String taskChangeId) {
		this.taskChangeId = taskChangeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}
}
