/*
 * Plain bean for one row that links an agent, by agentId, to a definition key the agent covers.
 * BpmAgentPo holds these rows in bpmAgentDefPoList.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 流程代理的流程: table IBPS_BPM_AGENT_DEF. */
public class BpmAgentDefPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String agentId;
	private String procDefKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}
}
