/*
 * Plain bean for an agent: a delegator's work handed to an agenter, with an effective and an
 * expiry time and an enabled flag. Besides its columns it carries the two people's display names
 * and two child lists, BpmAgentDefPo rows and BpmAgentConditionPo rows. Every accessor stores or
 * returns its field as is, with no checks or copies.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** 流程代理: table IBPS_BPM_AGENT, with its processes and conditions. */
public class BpmAgentPo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The isEnabled value for a switched-off agent. Since the field is a plain string, compare it
	 * with equals.
	 */
	public static final String DISABLED = "disabled";

	private String id;
	private String title;
	private String delegatorId;
	private String agenterId;
	private String agentType;
	/**
	 * The effective and expiry times are not checked against each other here; either may be null.
	 */
	private Date effectiveTime;
	private Date expiryTime;
	/**
	 * Held as a string, so a setter accepts any text, not only the two values.
	 */
	private String isEnabled;	// enabled/disabled
	private String createBy;
	private Date createTime;
	/**
	 * The names are not columns and stay null until a caller fills them.
	 */
	private String delegatorName;	// not a column
	private String agenterName;	// not a column
	/**
	 * The child lists start null, and their getters return the stored list itself, so changes made
	 * through the list affect this object.
	 */
	private List<BpmAgentDefPo> bpmAgentDefPoList;	// not a column
	private List<BpmAgentConditionPo> bpmAgentConditionPoList;	// not a column

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(String delegatorId) {
		this.delegatorId = delegatorId;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDelegatorName() {
		return delegatorName;
	}

	public void setDelegatorName(String delegatorName) {
		this.delegatorName = delegatorName;
	}

	public String getAgenterName() {
		return agenterName;
	}

	public void setAgenterName(String agenterName) {
		this.agenterName = agenterName;
	}

	public List<BpmAgentDefPo> getBpmAgentDefPoList() {
		return bpmAgentDefPoList;
	}

	public void setBpmAgentDefPoList(List<BpmAgentDefPo> bpmAgentDefPoList) {
		this.bpmAgentDefPoList = bpmAgentDefPoList;
	}

	public List<BpmAgentConditionPo> getBpmAgentConditionPoList() {
		return bpmAgentConditionPoList;
	}

	public void setBpmAgentConditionPoList(List<BpmAgentConditionPo> bpmAgentConditionPoList) {
		this.bpmAgentConditionPoList = bpmAgentConditionPoList;
	}
}
