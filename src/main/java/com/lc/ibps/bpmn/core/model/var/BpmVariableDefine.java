package com.lc.ibps.bpmn.core.model.var;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

/** A variable of the settings' vars. */
public class BpmVariableDefine implements IBpmVariableDefine {
	private String key;
	private String name;
	private String description;
	private String dataType;
	private String defaultVal;

	/** The value of the text as the data type: number gives a Long or Double, other types the text. */
	public static Object getValue(String dataType, String value) {
		if (!"number".equals(dataType)) {
			return value;
		}
		return value.contains(".") ? (Object) Double.valueOf(value) : Long.valueOf(value);
	}

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String getDefaultVal() {
		return defaultVal;
	}

	public void setDefaultVal(String defaultVal) {
		this.defaultVal = defaultVal;
	}
}
