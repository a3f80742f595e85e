/*
 * Kinds of form; Jackson writes each one as its key string, so URL_LOAD is serialized as urlLoad
 * rather than by its constant name.
 */
package com.lc.ibps.bpmn.api.model.form;

import com.fasterxml.jackson.annotation.JsonValue;

/** 表单类型 */
public enum FormCategory {
	INNER("inner"),
	URL_LOAD("urlLoad"),
	FRAME("frame");

	private final String key;

	FormCategory(String key) {
		this.key = key;
	}

	@JsonValue
	public String getKey() {
		return key;
	}
}
