/*
 * Declares the read endpoints for agent definitions under /bpm/agent/def. The management interface
 * shares this base, so new paths must not clash with /save or /remove.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程代理定义：查询 */
@RequestMapping("/bpm/agent/def")
@ResponseBody
public interface IBpmAgentDefService {
	/**
	 * POST /bpm/agent/def/query returns one APIPageList page built from the APIRequest.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAgentDefPo>> query(APIRequest request);

	/**
	 * GET /bpm/agent/def/get fetches a single definition by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAgentDefPo> get(String id);
}
