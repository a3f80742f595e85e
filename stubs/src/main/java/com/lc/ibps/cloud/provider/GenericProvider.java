// Stand-in for the IBPS cloud framework (ibps-cloud-provider): base class of the REST providers.
package com.lc.ibps.cloud.provider;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;

public class GenericProvider {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Q^COLUMN^S is COLUMN = value, Q^COLUMN^SL is COLUMN LIKE %value%; every other key is a param.
	 */
	protected QueryFilter getQuerFilter(APIRequest request) {
		QueryFilter filter = new QueryFilter();
		for (APIRequest.Parameter parameter : request.parameters) {
			String[] parts = parameter.key.split("\\^");
			if (parts.length == 3 && "Q".equals(parts[0])) {
				boolean like = "SL".equals(parts[2]);
				filter.addFilter(parts[1], like ? "%" + parameter.value + "%" : parameter.value, like ? QueryOP.LIKE : QueryOP.EQUAL);
			} else {
				filter.addParamsFilter(parameter.key, parameter.value);
			}
		}
		if (request.requestPage != null) {
			filter.setPage(request.requestPage.pageNo, request.requestPage.limit);
		}
		for (APIRequest.Sort sort : request.sorts) {
			filter.getFieldSortList().add(new DefaultFieldSort(sort.field, Direction.fromString(sort.order)));
		}
		return filter;
	}

	protected QueryFilter getQuerFilter() {
		return new QueryFilter();
	}

	protected HttpServletRequest getRequest() {
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
	}

	protected HttpServletResponse getResponse() {
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		PageResult pageResult = list instanceof PageList ? ((PageList<T>) list).getPageResult()
				: new PageResult(1, list.size(), list.size());
		return new APIPageList<T>(list, pageResult);
	}
}
