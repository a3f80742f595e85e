// Stand-in for the IBPS platform API (ibps-api-base): query operators.
package com.lc.ibps.api.base.query;

public enum QueryOP {
	EQUAL("="),
	LIKE("LIKE");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String op() {
		return op;
	}
}
