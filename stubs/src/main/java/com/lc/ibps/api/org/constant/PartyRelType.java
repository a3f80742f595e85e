// Stand-in for the IBPS org service API (ibps-api-org): the kinds of party relations.
package com.lc.ibps.api.org.constant;

public enum PartyRelType {
	ORG_MANAGER("orgManager");

	private final String key;

	PartyRelType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
