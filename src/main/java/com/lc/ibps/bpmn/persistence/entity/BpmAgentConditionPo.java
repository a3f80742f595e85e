/*
 * Plain bean for one condition row of an agent. It is linked to its agent by agentId and to a
 * definition by procDefKey, and it carries its own agenterId besides the condition text.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 流程代理条件: table IBPS_BPM_AGENT_CONDITION. */
public class BpmAgentConditionPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Id of the owning BpmAgentPo row, which lists these rows in bpmAgentConditionPoList.
	 */
	private String agentId;
	private String procDefKey;
	private String name;
	/**
	 * The condition is held as plain text; this bean neither parses nor checks it.
	 */
	private String condition;
	private String agenterId;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}
}
