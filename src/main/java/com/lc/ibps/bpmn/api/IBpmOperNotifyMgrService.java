/*
 * Declares the write endpoints for process notifications under /bpm/oper/notify. Its base is a
 * prefix of the receiver paths under /bpm/oper/notify/recer.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程通知：管理 */
@RequestMapping("/bpm/oper/notify")
@ResponseBody
public interface IBpmOperNotifyMgrService {
	/**
	 * POST /bpm/oper/notify/save. The BindingResult must directly follow the BpmOperNotifyPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmOperNotifyPo bpmOperNotifyPo, BindingResult validatorResult);

	/**
	 * POST /bpm/oper/notify/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Takes the same String[] of ids as remove, but on its own path, /readAll.
	 */
	@RequestMapping(value = "/readAll", method = RequestMethod.POST)
	APIResult<Void> readAll(String[] ids);
}
