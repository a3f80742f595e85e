/*
 * Declares the write endpoints for authorizations under /bpm/auth. This base is a prefix of
 * /bpm/auth/def, but every full path still differs.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程分管授权：管理 */
@RequestMapping("/bpm/auth")
@ResponseBody
public interface IBpmAuthMgrService {
	/**
	 * POST /bpm/auth/save. Keep the BindingResult directly after the BpmAuthPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAuthPo bpmAuthPo, BindingResult validatorResult);

	/**
	 * POST /bpm/auth/remove deletes several records by id.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
