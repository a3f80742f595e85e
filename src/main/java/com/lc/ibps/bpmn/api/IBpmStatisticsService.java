/*
 * Declares the process statistics endpoints under /bpm/statistics. Three of them take no
 * parameters and return maps. The other three take an APIRequest and return pages of pending,
 * running or ended statistics. Several URL paths are shorter than their method names, so look up a
 * call by its path, not by its Java name.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程统计 */
@RequestMapping("/bpm/statistics")
@ResponseBody
public interface IBpmStatisticsService {
	/**
	 * GET /bpm/statistics/pending takes no input, so any scoping to a user or tenant must come
	 * from the implementation.
	 */
	@RequestMapping(value = "/pending", method = RequestMethod.GET)
	APIResult<Map<String, Object>> pending();

	/**
	 * POST /bpm/statistics/pendingStatistics returns a page of PandingStatVO rows.
	 */
	@RequestMapping(value = "/pendingStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<PandingStatVO>> pendingStatistics(APIRequest request);

	/**
	 * POST /bpm/statistics/runningStatistics returns a page of RunningStatVO rows.
	 */
	@RequestMapping(value = "/runningStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<RunningStatVO>> runningStatistics(APIRequest request);

	/**
	 * POST /bpm/statistics/endStatistics returns a page of EndStatVO rows.
	 */
	@RequestMapping(value = "/endStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<EndStatVO>> endStatistics(APIRequest request);

	/**
	 * The URL is /bpm/statistics/type, while the Java method is typeStatistics.
	 */
	@RequestMapping(value = "/type", method = RequestMethod.GET)
	APIResult<Map<String, Object>> typeStatistics();

	/**
	 * The URL is /bpm/statistics/personPending, while the Java method is personPendingStatistics.
	 * Like pending, it takes no parameters.
	 */
	@RequestMapping(value = "/personPending", method = RequestMethod.GET)
	APIResult<Map<String, Object>> personPendingStatistics();
}
