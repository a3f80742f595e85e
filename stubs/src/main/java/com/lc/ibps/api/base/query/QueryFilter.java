// Stand-in for the IBPS platform API (ibps-api-base): the filters, params, page and sorts of a query.
package com.lc.ibps.api.base.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryFilter {
	public static class Filter {
		public final String column;
		public final Object value;
		public final QueryOP op;

		Filter(String column, Object value, QueryOP op) {
			this.column = column;
			this.value = value;
			this.op = op;
		}
	}

	private final List<Filter> filters = new ArrayList<Filter>();
	private final Map<String, Object> params = new HashMap<String, Object>();
	private List<FieldSort> fieldSortList = new ArrayList<FieldSort>();
	private int pageNo;
	private int limit;

	public void addFilter(String column, Object value, QueryOP op) {
		filters.add(new Filter(column, value, op));
	}

	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public List<FieldSort> getFieldSortList() {
		return fieldSortList;
	}

	public void setFieldSortList(List<FieldSort> fieldSortList) {
		this.fieldSortList = fieldSortList;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getLimit() {
		return limit;
	}

	public void setPage(int pageNo, int limit) {
		this.pageNo = pageNo;
		this.limit = limit;
	}
}
