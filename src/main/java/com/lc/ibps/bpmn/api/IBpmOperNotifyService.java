/*
 * Declares the read endpoints for process notifications under /bpm/oper/notify, alongside the
 * management paths /save, /remove and /readAll.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程通知：查询 */
@RequestMapping("/bpm/oper/notify")
@ResponseBody
public interface IBpmOperNotifyService {
	/**
	 * POST /bpm/oper/notify/query returns one APIPageList page of notifications.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmOperNotifyPo>> query(APIRequest request);

	/**
	 * Besides the id, it takes a Boolean show, which may be null. Its effect is set by the
	 * implementation.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmOperNotifyPo> get(String id, Boolean show);
}
