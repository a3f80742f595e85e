// Stand-in for the IBPS category API (ibps-api-common): the categories of types.
package com.lc.ibps.api.common.cat.constants;

public enum CategoryConstants {
	CAT_FLOW("FLOW_TYPE");

	private final String key;

	CategoryConstants(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
