// Stand-in for the IBPS platform (ibps-base-framework): the rows of one page, with its figures.
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.List;

public class PageList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	private final PageResult pageResult;

	public PageList(List<T> rows, PageResult pageResult) {
		super(rows);
		this.pageResult = pageResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
