/*
 * Declares the read endpoints for task reminder settings under /bpm/task/reminder. Both lookups
 * are keyed by a process definition id and a node id, not by a record id.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 任务催办设置：查询 */
@RequestMapping("/bpm/task/reminder")
@ResponseBody
public interface IBpmTaskReminderService {
	/**
	 * The URL is /queryWithLevel, while the Java method is findByDefIdAndNodeId. It is a GET that
	 * returns a page without taking an APIRequest.
	 */
	@RequestMapping(value = "/queryWithLevel", method = RequestMethod.GET)
	APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(String procDefId, String nodeId);

	/**
	 * Unlike other get endpoints, this one takes two keys and returns a map instead of a
	 * BpmTaskReminderPo.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<Map<String, Object>> get(String procDefId, String nodeId);
}
