/*
 * Declares the node-settings endpoints that Spring MVC maps under /bpm, each a GET whose APIResult
 * return value the type-level @ResponseBody writes straight to the response body. The interface
 * carries no logic, and its parameters are plain strings and flags, so callers pass definition
 * ids, node ids, JSON condition text and REST addresses as request values.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import net.sf.json.JSONArray;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程节点配置 */
@RequestMapping("/bpm")
@ResponseBody
public interface IBpmNodeDefService {
	@RequestMapping(value = "/conditionEdit", method = RequestMethod.GET)
	APIResult<Map<String, Object>> conditionEdit();

	@RequestMapping(value = "/sameNodeDialog", method = RequestMethod.GET)
	APIResult<Map<String, Object>> sameNodeDialog(String defId, String nodeId);

	/**
	 * Unlike the other endpoints, this one returns a page of users, built from the condition JSON
	 * text and the variables text.
	 */
	@RequestMapping(value = "/previewCondition", method = RequestMethod.GET)
	APIResult<APIPageList<User>> previewCondition(String conditionArray, String variables);

	@RequestMapping(value = "/autoTaskPluginGet", method = RequestMethod.GET)
	APIResult<Map<String, Object>> autoTaskPluginGet(String defId, String nodeId, String pluginType);

	@RequestMapping(value = "/getRestApi", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getRestApi(String target);

	@RequestMapping(value = "/flowVarJson", method = RequestMethod.GET)
	APIResult<JSONArray> flowVarJson(String defId, String nodeId, Boolean includeBpmConstants);

	@RequestMapping(value = "/getRestApiResult", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getRestApiResult(String address, String params);
}
