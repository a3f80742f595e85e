/*
 * Declares the read endpoints for common phrases under /bpm/common/statment. It offers two paged
 * queries with the same request and result types, plus a lookup by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 常用语：查询 */
@RequestMapping("/bpm/common/statment")
@ResponseBody
public interface IBpmCommonStatmentService {
	/**
	 * POST /bpm/common/statment/query returns one page of phrases.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmCommonStatmentPo>> query(APIRequest request);

	/**
	 * GET /bpm/common/statment/get fetches one phrase by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmCommonStatmentPo> get(String id);

	/**
	 * Takes and returns the same types as query, but on its own path, /queryIncludeNull, so
	 * callers pick the behavior by URL.
	 */
	@RequestMapping(value = "/queryIncludeNull", method = RequestMethod.POST)
	APIResult<APIPageList<BpmCommonStatmentPo>> queryIncludeNull(APIRequest request);
}
