/*
 * Declares the write endpoints for agent definitions under /bpm/agent/def, which the read
 * interface also uses. Each APIResult is sent as the response body.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程代理定义：管理 */
@RequestMapping("/bpm/agent/def")
@ResponseBody
public interface IBpmAgentDefMgrService {
	/**
	 * POST /bpm/agent/def/save. The BindingResult must directly follow the validated
	 * BpmAgentDefPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAgentDefPo bpmAgentDefPo, BindingResult validatorResult);

	/**
	 * POST /bpm/agent/def/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
