/*
 * A form, chosen by its category and its key.
 */
package com.lc.ibps.bpmn.api.model.form;

/** 表单 */
public interface IFormModel {
	FormCategory getType();

	String getKey();
}
