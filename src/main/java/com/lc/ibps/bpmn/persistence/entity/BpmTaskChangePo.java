/*
 * Records one change to a task: which task, node and process instance, the change type, its owner,
 * a comment, start and completion times, and a status. Two fields are not stored. ownerName is for
 * display. The other is the list of candidate executors, each tied back through taskChangeId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** 流程任务变更: table IBPS_BPM_TASK_CHANGE, with its executors. */
public class BpmTaskChangePo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Together with nodeId and procInstId this places the change; taskName is held alongside as
	 * plain text and is not looked up from the task here.
	 */
	private String taskId;
	private String taskName;
	private String procInstId;
	private String nodeId;
	private String changeType;
	private String ownerId;
	/**
	 * A plain string that nothing in this class checks against the two values, so callers must
	 * write exactly those texts.
	 */
	private String status;	// running or cancel
	private String comment;
	private Date createTime;
	/**
	 * A separate date from createTime; nothing in this class ties the two together or requires
	 * this one to be set.
	 */
	private Date completeTime;
	private String ownerName;	// not a column
	/**
	 * Each entry's taskChangeId links it to this change's id; the setter replaces the whole list
	 * reference.
	 */
	private List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList;	// not a column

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

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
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

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public List<BpmTaskChangeAssignPo> getBpmTaskChangeAssignPoList() {
		return bpmTaskChangeAssignPoList;
	}

	public void setBpmTaskChangeAssignPoList(List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList) {
		this.bpmTaskChangeAssignPoList = bpmTaskChangeAssignPoList;
	}
}
