/*
 * Declares only read endpoints for approval history, under /bpm/approve/his. Every response is an
 * APIResult written as the body.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程审批历史：查询 */
@RequestMapping("/bpm/approve/his")
@ResponseBody
public interface IBpmApproveHisService {
	/**
	 * POST /bpm/approve/his/query returns one APIPageList page of approval records.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmApprovePo>> query(APIRequest request);

	/**
	 * GET /bpm/approve/his/get fetches one approval record by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmApprovePo> get(String id);
}
