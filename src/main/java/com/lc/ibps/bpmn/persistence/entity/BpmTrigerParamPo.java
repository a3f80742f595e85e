/*
 * One parameter mapping of a triggered flow, tied to it by trigerId: the value named by srcAttr is
 * paired with the name in destAttr.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 触发参数: table IBPS_BPM_TRIGER_PARAM. */
public class BpmTrigerParamPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String trigerId;
	/**
	 * srcAttr and destAttr are plain names; nothing in this class checks that either exists.
	 */
	private String srcAttr;
	private String destAttr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTrigerId() {
		return trigerId;
	}

	public void setTrigerId(String trigerId) {
		this.trigerId = trigerId;
	}

	public String getSrcAttr() {
		return srcAttr;
	}

	public void setSrcAttr(String srcAttr) {
		this.srcAttr = srcAttr;
	}

	public String getDestAttr() {
		return destAttr;
	}

	public void setDestAttr(String destAttr) {
		this.destAttr = destAttr;
	}
}
