/*
 * Plain bean for a stock phrase row: its text in value, the action it goes with, a default flag,
 * and who created it and when.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

/** 常用语: table IBPS_BPM_COMMON_STATMENT. */
public class BpmCommonStatmentPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String value;
	/**
	 * A plain string; this bean does not check it against any list of actions.
	 */
	private String action;
	/**
	 * A String rather than a boolean, so callers compare it with "Y".
	 */
	private String isDefault;	// Y/N
	private String createBy;
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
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
}
