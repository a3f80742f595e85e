/*
 * Declares the write endpoints for common phrases under /bpm/common/statment, covering save,
 * remove and marking a default. The query interface shares this base.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 常用语：管理 */
@RequestMapping("/bpm/common/statment")
@ResponseBody
public interface IBpmCommonStatmentMgrService {
	/**
	 * POST /bpm/common/statment/save. The BindingResult must follow the BpmCommonStatmentPo
	 * immediately.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmCommonStatmentPo bpmCommonStatmentPo, BindingResult validatorResult);

	/**
	 * POST /bpm/common/statment/remove takes an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Only an id is passed. Whatever else changes when a default is set is decided by the
	 * implementation.
	 */
	@RequestMapping(value = "/setDefault", method = RequestMethod.POST)
	APIResult<Void> setDefault(String id);
}
