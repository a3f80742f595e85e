/*
 * One task row holding, next to the task's name and status, the data it shares with its process
 * definition and instance: subject, node, definition id, key and name, and the single assignee
 * when there is one.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

/** 流程任务: table IBPS_BPM_TASKS; the id is the Activiti task id. */
public class BpmTaskPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String subject;
	private String procInstId;
	private String nodeId;
	private String procDefId;
	/**
	 * Held next to the definition id because several definition ids can share one key;
	 * BpmDefineRepository.getByDefKey picks the main one among them.
	 */
	private String procDefKey;
	private String procDefName;
	/**
	 * Executors beyond this field are found through BpmTaskAssignPo rows whose taskId equals this
	 * id.
	 */
	private String assigneeId;	// the single user executor, if any
	/**
	 * Stored as text; pending is the only value this class names.
	 */
	private String status;	// pending
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getAssigneeId() {
		return assigneeId;
	}

	public void setAssigneeId(String assigneeId) {
		this.assigneeId = assigneeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
