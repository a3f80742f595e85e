/*
 * Plain bean for a process definition row, plus the definition XML and BPMN XML held in a second
 * table. It serves as IBpmDefine, where getDefId answers with the same id as getId. The constants
 * name the values for the status and test status fields.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;

/** 流程定义: table IBPS_BPM_DEFINE, with its XML from IBPS_BPM_DEF_XML. */
public class BpmDefinePo implements IBpmDefine, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Values for status. The field is a plain string, so setStatus accepts other text as well.
	 */
	public static final String STATUS_DRAFT = "draft";
	public static final String STATUS_DEPLOY = "deploy";
	public static final String STATUS_SUSPEND = "suspend";
	/**
	 * Values for testStatus, likewise not enforced by the setter.
	 */
	public static final String TEST_STATUS_TEST = "test";
	public static final String TEST_STATUS_RUN = "run";

	private String id;
	private String name;
	private String defKey;
	private String desc;
	private String typeId;
	private String status;	// draft, deploy or suspend
	private String testStatus;	// test or run
	private String bpmnDefId;
	private String bpmnDeployId;
	/**
	 * An Integer, so it stays null until it is set, unlike an int.
	 */
	private Integer version;
	private String isMain;	// Y/N
	private String createBy;
	private Date createTime;
	private String updateBy;
	private Date updateTime;
	/**
	 * defXml and bpmnXml stay null until they are set.
	 */
	private String defXml;	// IBPS_BPM_DEF_XML, not a column
	private String bpmnXml;	// IBPS_BPM_DEF_XML, not a column

	/**
	 * Reads the same field as getId, so setId changes both.
	 */
	@Override
	public String getDefId() {
		return id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnDeployId() {
		return bpmnDeployId;
	}

	public void setBpmnDeployId(String bpmnDeployId) {
		this.bpmnDeployId = bpmnDeployId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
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

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getDefXml() {
		return defXml;
	}

	public void setDefXml(String defXml) {
		this.defXml = defXml;
	}

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}
}
