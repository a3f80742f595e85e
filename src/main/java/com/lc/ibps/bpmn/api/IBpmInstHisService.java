/*
 * Declares only read endpoints for instance history, under /bpm/inst/his. Every response is an
 * APIResult written as the body.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程实例历史：查询 */
@RequestMapping("/bpm/inst/his")
@ResponseBody
public interface IBpmInstHisService {
	/**
	 * POST /bpm/inst/his/query returns one page of history records.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstHisPo>> query(APIRequest request);

	/**
	 * GET /bpm/inst/his/get fetches one history record by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmInstHisPo> get(String id);
}
