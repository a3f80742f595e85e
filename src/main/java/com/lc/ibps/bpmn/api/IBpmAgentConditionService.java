/*
 * Declares the read endpoints for agent conditions on /bpm/agent/condition. The management
 * interface uses the same base, so a method path added here must not repeat /save or /remove.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程代理条件：查询 */
@RequestMapping("/bpm/agent/condition")
@ResponseBody
public interface IBpmAgentConditionService {
	/**
	 * POST /bpm/agent/condition/query takes an APIRequest and returns one page of records wrapped
	 * in APIPageList.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAgentConditionPo>> query(APIRequest request);

	/**
	 * GET /bpm/agent/condition/get fetches one record by its id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAgentConditionPo> get(String id);
}
