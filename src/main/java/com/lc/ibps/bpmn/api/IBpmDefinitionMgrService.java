/*
 * Declares the management endpoints for process definitions under /bpm/definition. Besides save
 * and remove, it copies a definition under a new key, clears a definition's data, moves
 * definitions into a category, deploys, imports an uploaded file, and suspends or recovers
 * definitions one at a time or in batches. The read and settings interfaces share this base, so
 * every path must stay unique across all three. Each call answers with an APIResult<Void>, so
 * callers learn only success or failure.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/** 流程定义：管理 */
@RequestMapping("/bpm/definition")
@ResponseBody
public interface IBpmDefinitionMgrService {
	/**
	 * POST /bpm/definition/save. The BindingResult has to come directly after the BpmDefinePo it
	 * validates.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmDefinePo bpmDefinePo, BindingResult validatorResult);

	/**
	 * The source is named by its id and the copy by a new key.
	 */
	@RequestMapping(value = "/copy", method = RequestMethod.POST)
	APIResult<Void> copy(String oldDefId, String newDefKey);

	/**
	 * Unlike batchSuspend and batchRecover, this takes the ids as a String array.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] defIds);

	/**
	 * POST /bpm/definition/cleanData acts on a single definition id.
	 */
	@RequestMapping(value = "/cleanData", method = RequestMethod.POST)
	APIResult<Void> cleanData(String defId);

	/**
	 * One typeId is applied to every id in defIds.
	 */
	@RequestMapping(value = "/setCategory", method = RequestMethod.POST)
	APIResult<Void> setCategory(String typeId, String[] defIds);

	/**
	 * POST /bpm/definition/deploy deploys one definition by id.
	 */
	@RequestMapping(value = "/deploy", method = RequestMethod.POST)
	APIResult<Void> deploy(String defId);

	/**
	 * The upload arrives as a MultipartFile, so the request must be multipart.
	 */
	@RequestMapping(value = "/importBpm", method = RequestMethod.POST)
	APIResult<Void> importBpm(MultipartFile multipartFile);

	/**
	 * cascade is a Boolean wrapper and may arrive null. How null is treated is up to the
	 * implementation.
	 */
	@RequestMapping(value = "/suspend", method = RequestMethod.POST)
	APIResult<Void> suspend(String defId, Boolean cascade);

	@RequestMapping(value = "/recover", method = RequestMethod.POST)
	APIResult<Void> recover(String defId, Boolean cascade);

	/**
	 * Every id comes in one String rather than an array. How it is split is left to the
	 * implementation.
	 */
	@RequestMapping(value = "/batchSuspend", method = RequestMethod.POST)
	APIResult<Void> batchSuspend(String defIds, Boolean cascade);

	@RequestMapping(value = "/batchRecover", method = RequestMethod.POST)
	APIResult<Void> batchRecover(String defIds, Boolean cascade);
}
