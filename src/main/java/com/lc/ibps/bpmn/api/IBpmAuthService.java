/*
 * Declares the read endpoints for authorizations under /bpm/auth, the same base the management
 * interface uses.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程分管授权：查询 */
@RequestMapping("/bpm/auth")
@ResponseBody
public interface IBpmAuthService {
	/**
	 * POST /bpm/auth/query returns one APIPageList page selected by the APIRequest.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAuthPo>> query(APIRequest request);

	/**
	 * GET /bpm/auth/get fetches one authorization by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAuthPo> get(String id);
}
