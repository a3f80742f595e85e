// Stand-in for the IBPS cloud framework (ibps-cloud-api): a list answer with its page figures.
package com.lc.ibps.cloud.entity;

import java.util.List;

import com.lc.ibps.base.framework.page.PageResult;

public class APIPageList<T> {
	private final List<T> dataResult;
	private final PageResult pageResult;

	public APIPageList(List<T> dataResult, PageResult pageResult) {
		this.dataResult = dataResult;
		this.pageResult = pageResult;
	}

	public List<T> getDataResult() {
		return dataResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
