/*
 * Lists the node types, each tied to a string key. Jackson serializes a constant as that key, and
 * get maps a key back to its constant.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonValue;

/** 节点类型 */
public enum NodeType {
	START("start"),
	END("end"),
	USERTASK("userTask"),
	SIGNTASK("signTask"),
	SERVICETASK("serviceTask"),
	EXCLUSIVEGATEWAY("exclusiveGateway"),
	PARALLELGATEWAY("parallelGateway"),
	INCLUSIVEGATEWAY("inclusiveGateway"),
	SUBPROCESS("subProcess"),
	CALLACTIVITY("callActivity");

	/**
	 * Each key is unique among the constants, which is what lets get return a single match.
	 */
	private final String key;

	NodeType(String key) {
		this.key = key;
	}

	@JsonValue
	public String getKey() {
		return key;
	}

	/** The type of the key, or null. */
	public static NodeType get(String key) {
		// A linear scan over all ten constants, comparing case-sensitively: "userTask" gives
		// USERTASK, while "usertask" or "USERTASK" falls through to null.
		for (NodeType type : values()) {
			// Calling equals on the stored key means a null argument simply fails to match, with
			// no exception.
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
