/*
 * Mutable bean for a definition's global form; its type and key satisfy both form interfaces, and
 * the name is held only by this class.
 */
package com.lc.ibps.bpmn.api.model.form;

import com.lc.ibps.bpmn.api.model.node.IExtForm;

/** The global form of a definition's settings. */
public class FormModel implements IFormModel, IExtForm {
	private FormCategory type;
	private String key;
	private String name;

	@Override
	public FormCategory getType() {
		return type;
	}

	public void setType(FormCategory type) {
		this.type = type;
	}

	@Override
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
}
