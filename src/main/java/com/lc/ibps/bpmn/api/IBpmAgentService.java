/*
 * Declares the read endpoints for agents under /bpm/agent, next to the management paths /save,
 * /remove and /setEnable.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程代理：查询 */
@RequestMapping("/bpm/agent")
@ResponseBody
public interface IBpmAgentService {
	/**
	 * POST /bpm/agent/query pages through agents according to the APIRequest.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAgentPo>> query(APIRequest request);

	/**
	 * GET /bpm/agent/get returns one agent by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAgentPo> get(String id);
}
