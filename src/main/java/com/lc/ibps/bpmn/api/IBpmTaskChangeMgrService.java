/*
 * Declares the write endpoints for task changes under /bpm/task/change: save, remove and a status
 * update. The read interface uses the same base.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程任务变更：管理 */
@RequestMapping("/bpm/task/change")
@ResponseBody
public interface IBpmTaskChangeMgrService {
	/**
	 * POST /bpm/task/change/save. Keep the BindingResult right after the BpmTaskChangePo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTaskChangePo bpmTaskChangePo, BindingResult validatorResult);

	/**
	 * POST /bpm/task/change/remove takes an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * status is a plain String. Which values are valid is checked, if at all, by the
	 * implementation.
	 */
	@RequestMapping(value = "/setStatus", method = RequestMethod.POST)
	APIResult<Void> setStatus(String id, String status);
}
