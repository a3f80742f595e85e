/*
 * Declares the write endpoints for trigger parameters under /bpm/triger/param, a base shared with
 * the query interface.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 触发参数：管理 */
@RequestMapping("/bpm/triger/param")
@ResponseBody
public interface IBpmTrigerParamMgrService {
	/**
	 * POST /bpm/triger/param/save. The BindingResult must directly follow the BpmTrigerParamPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTrigerParamPo bpmTrigerParamPo, BindingResult validatorResult);

	/**
	 * POST /bpm/triger/param/remove takes an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
