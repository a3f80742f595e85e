// Stand-in for the IBPS form module (ibps-form): a form, table IBPS_FORM_DEF.
package com.lc.ibps.form.form.persistence.entity;

import java.io.Serializable;

public class FormDefPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String key;
	private String name;
	private String boCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBoCode() {
		return boCode;
	}

	public void setBoCode(String boCode) {
		this.boCode = boCode;
	}
}
