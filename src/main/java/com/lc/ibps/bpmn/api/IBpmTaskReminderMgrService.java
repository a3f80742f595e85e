/*
 * Declares the write endpoints for task reminder settings under /bpm/task/reminder, a base shared
 * with the read interface.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 任务催办设置：管理 */
@RequestMapping("/bpm/task/reminder")
@ResponseBody
public interface IBpmTaskReminderMgrService {
	/**
	 * POST /bpm/task/reminder/save. The BindingResult must directly follow the BpmTaskReminderPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTaskReminderPo bpmTaskReminderPo, BindingResult validatorResult);

	/**
	 * POST /bpm/task/reminder/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
