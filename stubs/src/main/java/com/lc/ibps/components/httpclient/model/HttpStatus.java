// Stand-in for the IBPS HTTP component (ibps-component-httpclient): HTTP status codes.
package com.lc.ibps.components.httpclient.model;

public enum HttpStatus {
	OK(200);

	private final int value;

	HttpStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
