/*
 * Declares the read endpoints for authorization definitions under /bpm/auth/def. New paths must
 * not reuse the management side's /save or /remove.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程授权定义：查询 */
@RequestMapping("/bpm/auth/def")
@ResponseBody
public interface IBpmAuthDefService {
	/**
	 * POST /bpm/auth/def/query returns one page of definitions.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAuthDefPo>> query(APIRequest request);

	/**
	 * GET /bpm/auth/def/get fetches a single definition by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAuthDefPo> get(String id);
}
