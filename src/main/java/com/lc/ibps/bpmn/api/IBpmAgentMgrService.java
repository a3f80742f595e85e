/*
 * Declares the write endpoints for agents under /bpm/agent: saving, removing and toggling a
 * record. The read interface uses the same base path.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程代理：管理 */
@RequestMapping("/bpm/agent")
@ResponseBody
public interface IBpmAgentMgrService {
	/**
	 * POST /bpm/agent/save. The BindingResult has to stay right after the BpmAgentPo it validates.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAgentPo bpmAgentPo, BindingResult validatorResult);

	/**
	 * POST /bpm/agent/remove accepts many ids at once.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * isEnabled arrives as a String, not a Boolean. Which values count as on or off is left to the
	 * implementation.
	 */
	@RequestMapping(value = "/setEnable", method = RequestMethod.POST)
	APIResult<Void> setEnable(String id, String isEnabled);
}
