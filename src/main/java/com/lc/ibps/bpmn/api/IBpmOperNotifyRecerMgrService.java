/*
 * Declares the write endpoints for notification receivers under /bpm/oper/notify/recer, a base
 * shared with the receiver query interface.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程通知接收人：管理 */
@RequestMapping("/bpm/oper/notify/recer")
@ResponseBody
public interface IBpmOperNotifyRecerMgrService {
	/**
	 * POST /bpm/oper/notify/recer/save. Keep the BindingResult right after the
	 * BpmOperNotifyRecerPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmOperNotifyRecerPo bpmOperNotifyRecerPo, BindingResult validatorResult);

	/**
	 * POST /bpm/oper/notify/recer/remove takes an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
