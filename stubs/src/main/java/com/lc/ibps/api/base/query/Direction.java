// Stand-in for the IBPS platform API (ibps-api-base): sort direction.
package com.lc.ibps.api.base.query;

public enum Direction {
	ASC, DESC;

	public static Direction fromString(String value) {
		return valueOf(value.toUpperCase());
	}
}
