/*
 * Declares the read endpoints for task changes under /bpm/task/change. Besides paging and
 * fetching, it answers a yes-or-no check for one task.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程任务变更：查询 */
@RequestMapping("/bpm/task/change")
@ResponseBody
public interface IBpmTaskChangeService {
	/**
	 * POST /bpm/task/change/query returns one page of task changes.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTaskChangePo>> query(APIRequest request);

	/**
	 * GET /bpm/task/change/get fetches one task change by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTaskChangePo> get(String id);

	/**
	 * Returns Boolean flags keyed by name rather than a single Boolean, so callers must know which
	 * key to read.
	 */
	@RequestMapping(value = "/allowShfit", method = RequestMethod.GET)
	APIResult<Map<String, Boolean>> allowShfit(String taskId);
}
