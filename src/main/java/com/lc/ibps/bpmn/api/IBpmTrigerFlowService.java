/*
 * Declares the endpoints for triggering new processes under /bpm/triger/flow. Unlike the paired
 * interfaces elsewhere, it holds both the reads and the writes. Besides paging, getting, saving
 * and removing, it offers three reads keyed on the source definition id, the target definition
 * key, or both plus a node id. Saving takes a generic APIRequest, so no BindingResult validation
 * is declared here.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 触发新流程 */
@RequestMapping("/bpm/triger/flow")
@ResponseBody
public interface IBpmTrigerFlowService {
	/**
	 * POST /bpm/triger/flow/query returns one page of trigger records.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTrigerFlowPo>> query(APIRequest request);

	/**
	 * GET /bpm/triger/flow/get fetches one trigger record by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTrigerFlowPo> get(String id);

	/**
	 * Takes an APIRequest rather than a BpmTrigerFlowPo, unlike the save methods of the other
	 * interfaces.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(APIRequest request);

	/**
	 * POST /bpm/triger/flow/remove deletes by an array of ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Keyed by definition id.
	 */
	@RequestMapping(value = "/srcRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> srcRead(String defId);

	/**
	 * Keyed by definition key, not id. Passing an id here would not match the parameter.
	 */
	@RequestMapping(value = "/destRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> destRead(String defKey);

	/**
	 * Combines defId, nodeId and defKey. The result is a loosely typed map.
	 */
	@RequestMapping(value = "/dataRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> dataRead(String defId, String nodeId, String defKey);
}
