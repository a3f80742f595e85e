/*
 * Declares the write endpoints for process instances under /bpm/inst, a base the read interface
 * shares. Besides saving and removing a BpmInstPo, it saves drafts and starts instances from a
 * generic APIRequest.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程实例：管理 */
@RequestMapping("/bpm/inst")
@ResponseBody
public interface IBpmInstMgrService {
	/**
	 * POST /bpm/inst/save. The BindingResult must directly follow the BpmInstPo.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmInstPo bpmInstPo, BindingResult validatorResult);

	/**
	 * Takes a generic APIRequest, not a BpmInstPo, so no bean validation happens at this
	 * signature.
	 */
	@RequestMapping(value = "/saveDraft", method = RequestMethod.POST)
	APIResult<Void> saveDraft(APIRequest request);

	/**
	 * POST /bpm/inst/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Like saveDraft, start receives its input as an APIRequest.
	 */
	@RequestMapping(value = "/start", method = RequestMethod.POST)
	APIResult<Void> start(APIRequest request);
}
