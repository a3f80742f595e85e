/*
 * Declares the read endpoints for process instances under /bpm/inst. It pages and fetches
 * instances, prepares start data, reads form data and instance form info, returns approval history
 * in several forms and serves the flow image. The management interface uses the same base, so
 * paths must not clash with /save, /saveDraft, /remove or /start. Most of these endpoints return
 * loosely typed maps, so their keys are set by the implementation.
 */
package com.lc.ibps.bpmn.api;

import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.model.FlowHistoryVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程实例：查询 */
@RequestMapping("/bpm/inst")
@ResponseBody
public interface IBpmInstService {
	/**
	 * POST /bpm/inst/query returns one page of instances.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> query(APIRequest request);

	/**
	 * GET /bpm/inst/get fetches one instance by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmInstPo> get(String id);

	/**
	 * Takes defId, defKey and proInstId together. The map it returns holds whatever the start
	 * screen needs.
	 */
	@RequestMapping(value = "/toStart", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toStart(String defId, String defKey, String proInstId);

	/**
	 * Reads form data for a definition, scoped by proInstId.
	 */
	@RequestMapping(value = "/getFormData", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getFormData(String defId, String proInstId);

	/**
	 * Needs only the instance id.
	 */
	@RequestMapping(value = "/instFormInfo", method = RequestMethod.GET)
	APIResult<Map<String, Object>> instFormInfo(String instId);

	/**
	 * A POST, unlike the other history reads. The FlowHistoryVo is validated, and the
	 * BindingResult must come directly after it.
	 */
	@RequestMapping(value = "/flowHistory", method = RequestMethod.POST)
	APIResult<List<IBpmTaskApproval>> flowHistory(FlowHistoryVo flowHistoryVo, BindingResult validatorResult);

	/**
	 * Returns the approvals for one batch value.
	 */
	@RequestMapping(value = "/flowHistorySign", method = RequestMethod.GET)
	APIResult<List<IBpmTaskApproval>> flowHistorySign(String batch);

	/**
	 * Returns a list of lists, one inner list for each group of approvals at the given node of the
	 * instance.
	 */
	@RequestMapping(value = "/flowHistoryCallSub", method = RequestMethod.GET)
	APIResult<List<List<IBpmTaskApproval>>> flowHistoryCallSub(String procInstanceId, String nodeId);

	/**
	 * Accepts id, defKey and bizKey. The image data comes back in a map.
	 */
	@RequestMapping(value = "/flowImage", method = RequestMethod.GET)
	APIResult<Map<String, Object>> flowImage(String id, String defKey, String bizKey);
}
