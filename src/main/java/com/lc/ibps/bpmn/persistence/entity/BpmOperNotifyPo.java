/*
 * Holds one row of the notice table plus, outside the table, the notice's receiver rows.
 * BpmOperNotifyRepository.loadCascade fills that list with the receivers whose NOTIFY_ID_ equals
 * this id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** 流程通知: table IBPS_BPM_OPER_NOTIFY, with its receivers. */
public class BpmOperNotifyPo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Key of the notice; each receiver row points back to it through its notifyId.
	 */
	private String id;
	private String procInstId;
	private String subject;
	private String content;
	private String createBy;
	private Date createTime;
	/**
	 * Kept as text, so callers compare it with "Y" or "N", not with a boolean; nothing in this
	 * class derives it from the receivers' own flags.
	 */
	private String isRead;	// Y/N for the caller, not a column
	/**
	 * Starts as null (the Java default) until a setter call puts a whole list in place, as
	 * loadCascade does.
	 */
	private List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList;	// not a column

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public List<BpmOperNotifyRecerPo> getBpmOperNotifyRecerPoList() {
		return bpmOperNotifyRecerPoList;
	}

	public void setBpmOperNotifyRecerPoList(List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList) {
		this.bpmOperNotifyRecerPoList = bpmOperNotifyRecerPoList;
	}
}
