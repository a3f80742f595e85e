/*
 * Declares the write endpoints for agent conditions under /bpm/agent/condition, a base it shares
 * with the query interface. Because @ResponseBody sits on the type, every returned APIResult is
 * written straight to the response body.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程代理条件：管理 */
@RequestMapping("/bpm/agent/condition")
@ResponseBody
public interface IBpmAgentConditionMgrService {
	/**
	 * Maps to POST /bpm/agent/condition/save. Spring MVC requires the BindingResult to come
	 * directly after the object it validates, so keep the two parameters in this order.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAgentConditionPo bpmAgentConditionPo, BindingResult validatorResult);

	/**
	 * POST /bpm/agent/condition/remove takes several ids in one call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
