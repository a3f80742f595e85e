/*
 * Declares the read endpoints for notification receivers under /bpm/oper/notify/recer. New paths
 * must not clash with /save or /remove.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程通知接收人：查询 */
@RequestMapping("/bpm/oper/notify/recer")
@ResponseBody
public interface IBpmOperNotifyRecerService {
	/**
	 * POST /bpm/oper/notify/recer/query returns one page of receivers.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmOperNotifyRecerPo>> query(APIRequest request);

	/**
	 * GET /bpm/oper/notify/recer/get fetches one receiver by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmOperNotifyRecerPo> get(String id);
}
