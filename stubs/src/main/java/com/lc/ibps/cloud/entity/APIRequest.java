// Stand-in for the IBPS cloud framework (ibps-cloud-api): the JSON body of a query.
package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.List;

public class APIRequest {
	public static class Parameter {
		public String key;
		public String value;
	}

	public static class RequestPage {
		public int pageNo = 1;
		public int limit;
	}

	public static class Sort {
		public String field;
		public String order = "asc";
	}

	public List<Parameter> parameters = new ArrayList<Parameter>();
	public RequestPage requestPage;
	public List<Sort> sorts = new ArrayList<Sort>();

	public String getParameter(String name) {
		for (Parameter parameter : parameters) {
			if (name.equals(parameter.key)) {
				return parameter.value;
			}
		}
		return null;
	}
}
