/*
 * Declares the read endpoints for process definitions under /bpm/definition. It pages and fetches
 * definitions, serves the BPMN XML and exports by ids.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程定义：查询 */
@RequestMapping("/bpm/definition")
@ResponseBody
public interface IBpmDefinitionService {
	/**
	 * POST /bpm/definition/query returns one page of definitions.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmDefinePo>> query(APIRequest request);

	/**
	 * GET /bpm/definition/get fetches one definition by defId.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmDefinePo> get(String defId);

	/**
	 * Returns void, so the declaration itself produces no body. Any XML output must be written to
	 * the response by the implementation.
	 */
	@RequestMapping(value = "/bpmnXml", method = RequestMethod.GET)
	void bpmnXml(String defId, String type);

	/**
	 * All ids come in one String. The result carries no data, only the status.
	 */
	@RequestMapping(value = "/export", method = RequestMethod.GET)
	APIResult<Void> export(String ids);
}
