/*
 * One receiver row of a notice: which notice it belongs to (notifyId), which user receives it
 * (recerId), and whether and when that user read it.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.Date;

/** 流程通知接收人: table IBPS_BPM_OPER_NOTIFY_RECER. */
public class BpmOperNotifyRecerPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * BpmOperNotifyRepository.loadCascade collects a notice's receivers by calling findBy on
	 * column NOTIFY_ID_ with the notice id.
	 */
	private String notifyId;
	/**
	 * Matched through column RECER_ID_ against the cuser parameter in
	 * BpmOperNotifyRepository.query.
	 */
	private String recerId;
	private String isRead;	// Y/N
	private Date readTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public String getRecerId() {
		return recerId;
	}

	public void setRecerId(String recerId) {
		this.recerId = recerId;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}
}
