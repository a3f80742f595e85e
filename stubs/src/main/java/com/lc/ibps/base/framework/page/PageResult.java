// Stand-in for the IBPS platform (ibps-base-framework): the figures of one page of a query.
package com.lc.ibps.base.framework.page;

public class PageResult {
	private final int page;
	private final int limit;
	private final int totalCount;

	public PageResult(int page, int limit, int totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPages() {
		return limit == 0 ? 0 : (totalCount + limit - 1) / limit;
	}
}
