/*
 * Plain bean for a process instance row. It holds the subject; the definition the instance runs,
 * by id, key and name; bpmnDefId and bpmnInstId; the business key; the status; and parentInstId
 * and parentNodeId, which link it to a parent instance and node. It serves as IBpmProcInst through
 * getId and getBizKey, and BpmInstHisPo inherits every field for the history table.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/** 流程实例: table IBPS_BPM_INST. */
public class BpmInstPo implements IBpmProcInst, Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String subject;
	private String procDefId;
	private String procDefKey;
	private String procDefName;
	private String bpmnDefId;
	private String bpmnInstId;
	private String bizKey;
	private String dataMode;
	/**
	 * A plain string, so any text is accepted; the listed values are not enforced here.
	 */
	private String status;	// draft, running, suspend, end
	/**
	 * A Y/N string, so compare it with "Y" rather than testing a boolean.
	 */
	private String isFormmal;	// Y/N
	private String parentInstId;
	private String parentNodeId;
	private String tenantId;
	/**
	 * createBy and creator are separate fields; neither is filled from the other here.
	 */
	private String createBy;
	private String creator;
	private Date createTime;
	/**
	 * endTime stays null until it is set, and nothing here ties it to status.
	 */
	private Date endTime;

	/**
	 * IBpmProcInst reads the id through this getter only; the setter is not part of the interface.
	 */
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	/**
	 * The business key is the other value IBpmProcInst reads from this row.
	 */
	@Override
	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsFormmal() {
		return isFormmal;
	}

	public void setIsFormmal(String isFormmal) {
		this.isFormmal = isFormmal;
	}

	public String getParentInstId() {
		return parentInstId;
	}

	public void setParentInstId(String parentInstId) {
		this.parentInstId = parentInstId;
	}

	public String getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
