/*
 * A form of a process, identified by its category.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.form.FormCategory;

/** 流程的表单 */
public interface IExtForm {
	FormCategory getType();
}
