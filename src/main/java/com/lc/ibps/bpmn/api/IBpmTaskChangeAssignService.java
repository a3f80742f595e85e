/*
 * Declares the read endpoints for task change candidates under /bpm/task/change/assign. The
 * management interface shares this base.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 任务变更候选人：查询 */
@RequestMapping("/bpm/task/change/assign")
@ResponseBody
public interface IBpmTaskChangeAssignService {
	/**
	 * POST /bpm/task/change/assign/query returns one page of candidate records.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTaskChangeAssignPo>> query(APIRequest request);

	/**
	 * GET /bpm/task/change/assign/get fetches one candidate record by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTaskChangeAssignPo> get(String id);
}
