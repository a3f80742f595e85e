package com.lc.ibps.bpmn.api.constant;

/** 流程实例状态 */
public enum ProcInstStatus {
	STATUS_RUNNING("running"),
	STATUS_SUSPEND("suspend");

	private final String key;

	ProcInstStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
