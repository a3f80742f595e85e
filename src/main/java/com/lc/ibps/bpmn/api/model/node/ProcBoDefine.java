/*
 * The business object of a definition's settings: its key, version and whether it is saved to a
 * table.
 */
package com.lc.ibps.bpmn.api.model.node;

/** The business object of a definition's settings. */
public class ProcBoDefine {
	private String key;
	/**
	 * The version is a nullable Integer, while saveTable defaults to false.
	 */
	private Integer version;
	private boolean saveTable;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public boolean isSaveTable() {
		return saveTable;
	}

	public void setSaveTable(boolean saveTable) {
		this.saveTable = saveTable;
	}
}
