/*
 * Declares the write endpoints for task change candidates under /bpm/task/change/assign. This base
 * sits inside the /bpm/task/change paths but does not collide with them.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 任务变更候选人：管理 */
@RequestMapping("/bpm/task/change/assign")
@ResponseBody
public interface IBpmTaskChangeAssignMgrService {
	/**
	 * POST /bpm/task/change/assign/save. The BindingResult must directly follow the
	 * BpmTaskChangeAssignPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTaskChangeAssignPo bpmTaskChangeAssignPo, BindingResult validatorResult);

	/**
	 * POST /bpm/task/change/assign/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
