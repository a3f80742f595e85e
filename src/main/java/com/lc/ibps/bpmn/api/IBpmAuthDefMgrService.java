/*
 * Declares the write endpoints for authorization definitions under /bpm/auth/def, which the query
 * interface shares.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程授权定义：管理 */
@RequestMapping("/bpm/auth/def")
@ResponseBody
public interface IBpmAuthDefMgrService {
	/**
	 * POST /bpm/auth/def/save. The BindingResult must directly follow the BpmAuthDefPo being
	 * validated.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAuthDefPo bpmAuthDefPo, BindingResult validatorResult);

	/**
	 * POST /bpm/auth/def/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
