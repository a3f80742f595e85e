package com.lc.ibps.bpmn.persistence.model;

/** The instance of an approval history: by instId, by taskId, or by defKey with bizKey. */
public class FlowHistoryVo {
	private String instId;
	private String taskId;
	private String defKey;
	private String bizKey;

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}
}
