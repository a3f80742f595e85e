// Stand-in for the IBPS HTTP component (ibps-component-httpclient): a request parameter.
package com.lc.ibps.components.httpclient.model;

public class PostParameter {
	private final String name;
	private final String value;

	public PostParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
