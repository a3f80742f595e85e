// Stand-in for the IBPS form module (ibps-form): a form with its business object.
package com.lc.ibps.form.form.persistence.entity;

public class FormBoPo {
	private String formKey;
	private String boId;
	private String boCode;

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getBoCode() {
		return boCode;
	}

	public void setBoCode(String boCode) {
		this.boCode = boCode;
	}
}
