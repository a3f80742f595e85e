/*
 * Names the states of a process instance; getKey gives the lowercase text that is stored and
 * compared, for example end.
 */
package com.lc.ibps.bpmn.api.constant;

/** 流程实例状态 */
public enum ProcInstStatus {
	STATUS_DRAFT("draft"),
	STATUS_RUNNING("running"),
	STATUS_SUSPEND("suspend"),
	STATUS_END("end");

	private final String key;

	ProcInstStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
