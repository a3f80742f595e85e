/*
 * Plain bean for one approval record of a task in a process instance. It holds the auditor, the
 * status and opinion, a batch value, and the times the record was created and completed. It also
 * serves as IBpmTaskApproval through getAuditor and setAuditorName, so code that knows only the
 * interface can read the auditor id and fill in the display name.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;

/** 流程审批: table IBPS_BPM_APPROVE. */
public class BpmApprovePo implements IBpmTaskApproval, Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String procDefId;
	private String procInstId;
	private String taskId;
	private String taskKey;
	private String taskName;
	/**
	 * Held as a plain string, so any status text is accepted; the values listed are not enforced
	 * here.
	 */
	private String status;	// start, pending, skip, ...
	private String opinion;
	private String auditor;
	private String batch;
	private Date createTime;
	private Date completeTime;
	/**
	 * Not read from the table, so it is null until setAuditorName is called.
	 */
	private String auditorName;	// not a column

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	@Override
	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public String getAuditorName() {
		return auditorName;
	}

	/**
	 * The interface holds this setter, not the getter, so a caller can add the name after the row
	 * is loaded.
	 */
	@Override
	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}
}
