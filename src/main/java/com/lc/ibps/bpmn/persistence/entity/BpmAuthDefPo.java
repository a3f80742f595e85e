/*
 * Plain bean for one definition within an authorisation. authId links it to its BpmAuthPo row, and
 * it names a definition key and the rights granted on that key.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;

/** 流程授权定义: table IBPS_BPM_AUTH_DEF. */
public class BpmAuthDefPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Id of the BpmAuthPo row this entry belongs to.
	 */
	private String authId;
	private String defKey;
	private String rights;	// e.g. management

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}
}
