// Stand-in for the IBPS HTTP component (ibps-component-httpclient): the body of an answer.
package com.lc.ibps.components.httpclient.http;

import net.sf.json.JSONObject;

public class Response {
	private final String body;

	public Response(String body) {
		this.body = body;
	}

	public JSONObject asJSONObject() {
		return JSONObject.fromObject(body);
	}
}
