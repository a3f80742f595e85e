/*
 * An approval record whose auditor id can be resolved to a display name.
 */
package com.lc.ibps.bpmn.api.model.task;

/** 审批意见 */
public interface IBpmTaskApproval {
	String getAuditor();

	void setAuditorName(String auditorName);
}
