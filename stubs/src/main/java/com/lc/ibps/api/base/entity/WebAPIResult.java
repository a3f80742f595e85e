// Stand-in for the IBPS platform API (ibps-api-base): the outcome of a call to a web API.
package com.lc.ibps.api.base.entity;

public class WebAPIResult {
	private int result;
	private String message;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
