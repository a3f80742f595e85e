/*
 * A reminder setting for one node of a process definition. It names a related node and event, and
 * a due time. It sets how many messages go out, how far apart, which message types are used and
 * what they say.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 任务催办设置: table IBPS_BPM_TASK_REMINDER. */
public class BpmTaskReminderPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String procDefId;
	private String nodeId;
	private String name;
	/**
	 * relNodeId and relNodeEvent name a second node and one of its events, apart from the node in
	 * nodeId.
	 */
	private String relNodeId;
	private String relNodeEvent;
	/**
	 * An Integer, so it can be null and must be checked before arithmetic, since unboxing null
	 * throws; 90 means an hour and a half.
	 */
	private Integer dueTime;	// minutes
	/**
	 * With sendTimes 3 and sendInterval 30 the setting describes three messages thirty minutes
	 * apart.
	 */
	private Integer sendTimes;
	private Integer sendInterval;	// minutes
	/**
	 * One string, the same name that MessagePluginDefine uses for its comma-separated handler
	 * types.
	 */
	private String msgTypes;
	private String content;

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

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelNodeId() {
		return relNodeId;
	}

	public void setRelNodeId(String relNodeId) {
		this.relNodeId = relNodeId;
	}

	public String getRelNodeEvent() {
		return relNodeEvent;
	}

	public void setRelNodeEvent(String relNodeEvent) {
		this.relNodeEvent = relNodeEvent;
	}

	public Integer getDueTime() {
		return dueTime;
	}

	public void setDueTime(Integer dueTime) {
		this.dueTime = dueTime;
	}

	public Integer getSendTimes() {
		return sendTimes;
	}

	public void setSendTimes(Integer sendTimes) {
		this.sendTimes = sendTimes;
	}

	public Integer getSendInterval() {
		return sendInterval;
	}

	public void setSendInterval(Integer sendInterval) {
		this.sendInterval = sendInterval;
	}

	public String getMsgTypes() {
		return msgTypes;
	}

	public void setMsgTypes(String msgTypes) {
		this.msgTypes = msgTypes;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
