/*
 * Serves workflow statistics endpoints that read the current user from ContextUtil and query task,
 * instance, history, org and category services. Each method builds its own APIResult inside a try
 * block. On any exception it sets the ERROR_BPMN_STATISTICS code and text, puts the exception
 * message in the cause, and logs under an endpoint path. pending, runningStatistics and
 * endStatistics pass the user's id and super flag on to decide scope. pendingStatistics either
 * gathers one row per executor or queries only the current user. typeStatistics and
 * personPendingStatistics only assemble lookup data and a toolbar property for report pages.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.PartyEmployee;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.common.cat.model.IType;
import com.lc.ibps.api.common.cat.service.ITypeService;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.service.IPartyEmployeeService;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.api.org.service.IPartyRelQueryService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmStatisticsService;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <pre>
 * 描述：流程统计
 * </pre>
 */
@Api(tags = "流程统计", value = "流程统计")
@Service
public class BpmStatisticsProvider extends GenericProvider implements IBpmStatisticsService {

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	private IPartyOrgService orgService;
	@Resource
	private IPartyRelQueryService partyRelQueryService;
	@Resource
	private IPartyEntityService entityService;
	@Resource
	private IPartyEmployeeService employeeService;

	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private ITypeService typeService;

	/**
	 * Returns a map that always holds isSuper and userId. orgId is added only for a non-super user
	 * whose employee record has a group id and who holds an ORG_MANAGER relation to that group.
	 */
	@ApiOperation(value = "pending", notes = "pending")
	@Override
	public APIResult<Map<String,Object>> pending() {
		APIResult<Map<String,Object>> result = new APIResult<Map<String,Object>>();
			try {
				Map<String,Object> pendingMap =Maps.newHashMap();
				User curUser = ContextUtil.getCurrentUser();
				// The local orgId keeps the group id even when the manager check fails, but only
				// pendingMap is returned, so callers see orgId only for managers.
				String orgId = "";
				// Super users skip both the employee lookup and the relation lookup.
				if (!curUser.isSuper()) {
					String data = this.employeeService.getByIdJson(curUser.getUserId());

					PartyEmployee employee = PartyEmployeePo.fromJsonString(data);
					if (BeanUtils.isNotEmpty(employee) && StringUtil.isNotEmpty(employee.getGroupID())) {
						orgId = employee.getGroupID();

						// Looks up the relation of type ORG_MANAGER between the user's group and
						// the user; a non-empty parsed PartyRelPo means the user manages that
						// group.
						String dataStr = this.partyRelQueryService.getByMSB(orgId, curUser.getUserId(), PartyRelType.ORG_MANAGER.key());
						PartyRelPo partyRelPo = PartyRelPo.fromJsonString(dataStr);
						if (!BeanUtils.isEmpty(partyRelPo)) { // 转换成有权限的领导
							pendingMap.put("orgId", orgId);
						}

					}
				}
				pendingMap.put("isSuper", curUser.isSuper());
				pendingMap.put("userId", curUser.getUserId());
				result.setData(pendingMap);
			} catch (Exception e) {
				result.setState(StateEnum.ERROR_BPMN_STATISTICS.getCode());
				result.setMessage(StateEnum.ERROR_BPMN_STATISTICS.getText());
				result.setCause(e.getMessage());
				logger.error("/bpm/statistics/pending", e);
			}

		return result;
	}

	/**
	 * Works in two modes, chosen by whether the filter carries an executorId parameter.
	 */
	@ApiOperation(value = "待办事项统计", notes = "待办事项统计")
	public APIResult<APIPageList<PandingStatVO>> pendingStatistics(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PandingStatVO>> apiResult = new APIResult<APIPageList<PandingStatVO>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			List<PandingStatVO>  result = new ArrayList<PandingStatVO>();
			// 如果没有传执行人
			if(StringUtils.isEmpty(queryFilter.getParams().get("executorId"))) {
				List<String> userIds = this.bpmTaskAssignRepository.queryALLExecutor(queryFilter);
				for(String id :userIds){
					String data = this.entityService.findByUserIdJson(id);
					// Executors whose party-entity JSON is not an array are skipped and add no
					// row.
					if (JacksonUtil.isJsonArray(data)) {
						List<PartyEntityPo> pes = JacksonUtil.getDTOList(data, PartyEntityPo.class);
						// The user's party entities are turned into a group map, which is passed
						// to queryPendingStat so that pending tasks assigned through those groups
						// are counted.
						Map<String, String> groups = PartyUtil.convertGroupList(new ArrayList<>(pes));
						// The same queryFilter is reused across iterations, so executorId is set
						// to this executor's id before each query.
						queryFilter.addParamsFilter("executorId", id);
						List<PandingStatVO> list = this.bpmTaskRepository.queryPendingStat(id, groups, queryFilter);
						// Only the first row of each executor's result is kept, so the list holds
						// at most one row per executor.
						if(list.size()>0 && BeanUtils.isNotEmpty(list.get(0))) {
							result.add(  list.get(0) );
						}
					}
				}
				APIPageList<PandingStatVO> apiPageList = getAPIPageList(result);
				apiResult.setData(apiPageList);
				return apiResult;
			}
			// 获取当前用户所有的扩展分类
			String data = this.entityService.findByUserIdJson(curUser.getUserId()); // 根据当前登陆人所有有权限的分类
			// If the current user's entity JSON is not an array, the result is returned with no
			// data set and with its default state.
			if (!JacksonUtil.isJsonArray(data)) {
				return apiResult;
			}

			// 转换成Map
			List<PartyEntityPo> pes = JacksonUtil.getDTOList(data, PartyEntityPo.class);
			Map<String, String> groups = PartyUtil.convertGroupList(new ArrayList<>(pes));

			// In this branch the given executorId stays in the filter, while the current user's id
			// and groups are passed as arguments.
			List<PandingStatVO> list = this.bpmTaskRepository.queryPendingStat(curUser.getUserId(),groups,queryFilter);
			APIPageList<PandingStatVO> apiPageList = getAPIPageList(list);
			apiResult.setData(apiPageList);
		} catch (Exception e) {
			apiResult.setState(StateEnum.ERROR_BPMN_STATISTICS.getCode());
			apiResult.setMessage(StateEnum.ERROR_BPMN_STATISTICS.getText());
			apiResult.setCause(e.getMessage());
			logger.error("/bpm/statistics/pendingStatistics", e);
		}
		return apiResult;

	}

	@ApiOperation(value = "运行中事项统计", notes = "运行中事项统计")
	public APIResult<APIPageList<RunningStatVO>> runningStatistics(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<RunningStatVO>> result = new APIResult<APIPageList<RunningStatVO>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			// The repository gets the user id and super flag together with the filter; this method
			// adds no extra scoping of its own.
			List<RunningStatVO> list = this.bpmInstRepository.queryRunningStat(queryFilter, curUser.getUserId(), curUser.isSuper());

			APIPageList<RunningStatVO> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN_STATISTICS.getCode());
			result.setMessage(StateEnum.ERROR_BPMN_STATISTICS.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/statistics/runningStatistics", e);
		}
		return result;
	}

	@ApiOperation(value = "结束实例统计", notes = "结束实例统计")
	public APIResult<APIPageList<EndStatVO>> endStatistics(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<EndStatVO>> result = new APIResult<APIPageList<EndStatVO>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			// Same shape as runningStatistics but reads finished instances from the history
			// repository.
			List<EndStatVO> list = this.bpmInstHisRepository.queryEndStat(queryFilter, curUser.getUserId(), curUser.isSuper());
			APIPageList<EndStatVO> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN_STATISTICS.getCode());
			result.setMessage(StateEnum.ERROR_BPMN_STATISTICS.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/statistics/endStatistics", e);
		}
		return result;
	}

	@ApiOperation(value = "分类统计", notes = "分类统计")
	@Override
	public APIResult<Map<String,Object>> typeStatistics() {
		APIResult<Map<String,Object>> result = new APIResult<Map<String,Object>>();
		try {

			// Loads the types of the flow category and then appends one synthetic type. An
			// exception from adding to the returned list would be caught and reported as a
			// statistics error.
			List<IType> list = this.typeService.getByCatKey(CategoryConstants.CAT_FLOW.key());
			TypePo typePo = new TypePo();
			typePo.setName("其他");
			// The synthetic "其他" entry has the literal key "$null" and is sent to the client like
			// the real types.
			typePo.setTypeKey("$null");
			list.add(typePo);

			// The toolbar print position comes from application configuration and is passed on
			// unchanged for the report page.
			String printPosition = AppUtil.getProperty("report.raqsoft.toolbar.printPosition");

			Map<String,Object> typeStatisticsMap =Maps.newHashMap();
			typeStatisticsMap.put("printPosition", printPosition);
			typeStatisticsMap.put("types", list);
			// The report name is a fixed string, not derived from the request.
			typeStatisticsMap.put("reportName", "demo_statistics_type");

			result.setData(typeStatisticsMap);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN_STATISTICS.getCode());
			result.setMessage(StateEnum.ERROR_BPMN_STATISTICS.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/statistics/type", e);
		}
		return result;
	}

	@ApiOperation(value = "个人待办事项统计", notes = "个人待办事项统计")
	@Override
	public APIResult<Map<String,Object>> personPendingStatistics() {
		APIResult<Map<String,Object>> result = new APIResult<Map<String,Object>>();
		try {
			Map<String,Object> personPendingStatisticsMap =Maps.newHashMap();

			// Every org is loaded, with no filter, and parsed into PartyOrgPo objects for the
			// client.
			String orgListString = this.orgService.findAllJson();
			List<PartyOrgPo> orgList = JsonUtil.getDTOList(orgListString, PartyOrgPo.class);
			personPendingStatisticsMap.put("orgList", orgList);

			String printPosition = AppUtil.getProperty("report.raqsoft.toolbar.printPosition");
			personPendingStatisticsMap.put("printPosition", printPosition);

			result.setData(personPendingStatisticsMap);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN_STATISTICS.getCode());
			result.setMessage(StateEnum.ERROR_BPMN_STATISTICS.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/statistics/personPending", e);
		}
		return result;
	}

}
