/*
 * One executor of a task: the task and its process instance, plus an executor id whose meaning
 * depends on type.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 任务执行人: table IBPS_BPM_TASK_ASSIGN. */
public class BpmTaskAssignPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String taskId;
	/**
	 * The VISIBLE condition in BpmInstRepository joins on column PROC_INST_ID_, so an executor row
	 * makes its instance visible to that executor.
	 */
	private String procInstId;
	private String type;	// employee, or a party type
	/**
	 * That condition compares it with the user id through column EXECUTOR_, whatever the type is.
	 */
	private String executor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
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
