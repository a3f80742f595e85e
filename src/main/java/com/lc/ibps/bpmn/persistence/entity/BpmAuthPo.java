/*
 * Plain bean for an authorisation: a named grant with a description and a creator and creation
 * time. The users it applies to are held in one string, not in child rows.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

/** 流程分管授权: table IBPS_BPM_AUTH. */
public class BpmAuthPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String desc;
	/**
	 * Example: users u1 and u2 are stored as "u1,u2". Splitting the string is up to the caller.
	 */
	private String ownerIds;	// ids of the users it grants to, comma-joined
	private String createBy;
	private Date createTime;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getOwnerIds() {
		return ownerIds;
	}

	public void setOwnerIds(String ownerIds) {
		this.ownerIds = ownerIds;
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
