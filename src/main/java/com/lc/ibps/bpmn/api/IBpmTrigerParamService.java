/*
 * Declares the read endpoints for trigger parameters under /bpm/triger/param. New paths must not
 * clash with /save or /remove.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 触发参数：查询 */
@RequestMapping("/bpm/triger/param")
@ResponseBody
public interface IBpmTrigerParamService {
	/**
	 * POST /bpm/triger/param/query returns one page of parameters.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTrigerParamPo>> query(APIRequest request);

	/**
	 * GET /bpm/triger/param/get fetches one parameter by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTrigerParamPo> get(String id);
}
