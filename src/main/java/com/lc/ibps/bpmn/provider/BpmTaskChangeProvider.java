/*
 * Serves task change records through six service methods. query and get read records through
 * BpmTaskChangeRepository and fill in extension attributes with BpmTaskChangeBuilder before
 * returning them. save, remove and setStatus each get a BpmTaskChange domain object from the
 * repository and call shift, deleteByIdsCascade or unshift on it. allowShfit combines the process
 * definition's transfer setting with the task's running changes to set the hiddenDelegate flag.
 * Every method catches any exception and reports it inside the returned APIResult instead of
 * throwing it.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmTaskChangeMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.builder.BpmTaskChangeBuilder;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程任务变更 提供接口类
 * </pre>
 * 流程任务变更候选人 管理
 */
@Api(tags = "流程任务变更", value = "流程任务变更控制类")
@Service
public class BpmTaskChangeProvider extends GenericProvider implements IBpmTaskChangeService, IBpmTaskChangeMgrService {
	/**
	 * Used for reading records and for creating the BpmTaskChange domain objects that carry out
	 * writes.
	 */
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;

	/**
	 * Used only by allowShfit, to find the task and from it the process definition id.
	 */
	@Resource
	private BpmTaskRepository bpmTaskRepository;


	/**
	 * 根据查询条件返回所有列表数据
	 *
	 * @param request 传入的查询request
	 */
	@ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTaskChangePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskChangePo>> result = new APIResult<APIPageList<BpmTaskChangePo>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			// Non-super users only see records whose OWNER_ID_ equals their own user id, added on
			// top of the request's filters. Super users see every record that matches the request.
			if (!ContextUtil.isSuper()) {
				queryFilter.addFilter("OWNER_ID_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			}
			List<BpmTaskChangePo> bpmTaskChangeList = bpmTaskChangeRepository.query(queryFilter);
			// 获取扩展属性
			BpmTaskChangeBuilder.build(bpmTaskChangeList);

			// The list is wrapped only after BpmTaskChangeBuilder has filled it, so the returned
			// page carries the extension attributes.
			APIPageList<BpmTaskChangePo> apiPageList = getAPIPageList(bpmTaskChangeList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// On failure the data stays unset and the state becomes ERROR_BPMN. The exception
			// message goes into cause and the full stack trace into the log.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/task/change/query", e);
		}
		return result;
	}

	/**
	 * 根据主键获取数据对象
	 *
	 * @return APIResult<BpmTaskChangePo>    返回结果
	 */
	@ApiOperation(value = "【流程任务变更】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmTaskChangePo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskChangePo> result = new APIResult<BpmTaskChangePo>();
		try {
			// 获取扩展属性
			BpmTaskChangePo bpmTaskChange = bpmTaskChangeRepository.loadCascade(id);
			BpmTaskChangeBuilder.build(bpmTaskChange);

			result.setData(bpmTaskChange);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/task/change/get", e);
		}
		return result;
	}

	/**
	 * save:保存数据信息
	 *
	 * @return APIResult<Void>    返回结果
	 */
	@ApiOperation(value = "保存信息", notes = "保存【流程任务变更】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmOperLogPo", value = "保存的数据", required = true) @RequestBody(required = true) @Valid BpmTaskChangePo bpmTaskChangePo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The posted record is wrapped in a domain object, and shift receives the current user
			// id. The success message is set only if shift returns without throwing.
			BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance(bpmTaskChangePo);
			bpmTaskChange.shift(ContextUtil.getCurrentUserId());
			result.setMessage("保存流程任务变更成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("对流程任务变更操作失败," + e.getMessage());
			logger.error("对流程任务变更操作失败，" + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * remove:批量删除数据记录
	 *
	 * @return APIResult<Void>    返回结果
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【流程任务变更】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// No record is passed here, because the domain object is needed only to run the
			// cascading delete of the given ids.
			BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance();
			bpmTaskChange.deleteByIdsCascade(ids);
			result.setMessage("删除流程任务变更成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("删除流程任务变更失败，" + e.getMessage());
			logger.error("删除流程任务变更失败，" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 设置变更记录的状态，并撤销该变更
	 */
	@ApiOperation(value = "设置【流程任务变更】状态", notes = "设置【流程任务变更】状态")
	@Override
	public APIResult<Void> setStatus(
			@ApiParam(name = "id", value = "取消id", required = true) @RequestParam(name = "id", required = true) String id,
			@ApiParam(name = "status", value = "状态", required = false) @RequestParam(name = "status", required = false, defaultValue = "cancel") String status) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The requested status, "cancel" when the parameter is absent, is written onto the
			// stored record before wrapping, so unshift works with that status. If get returns
			// null, the NullPointerException is caught and reported as ERROR_BPMN.
			BpmTaskChangePo bpmTaskChangePo = bpmTaskChangeRepository.get(id);
			bpmTaskChangePo.setStatus(status);
			BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance(bpmTaskChangePo);
			bpmTaskChange.unshift(ContextUtil.getCurrentUserId());
			result.setMessage("取消流程转办代理成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("取消流程转办代理操作失败," + e.getMessage());
			logger.error("取消流程转办代理操作失败，" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 根据流程定义的转办设置和任务上运行中的变更，判断是否隐藏转办（hiddenDelegate）
	 */
	@ApiOperation(value = "是否允许【流程任务变更】", notes = "是否允许【流程任务变更】")
	@Override
	public APIResult<Map<String, Boolean>> allowShfit(
			@ApiParam(name = "taskId", value = "流程id", required = true) @RequestParam(name = "taskId", required = true) String taskId) {
		APIResult<Map<String, Boolean>> result = new APIResult<Map<String, Boolean>>();
		try {
			// If no task is found, neither a message nor hiddenDelegate is set, so the caller gets
			// an empty result.
			BpmTaskPo taskPo = bpmTaskRepository.get(taskId);
			if (BeanUtils.isNotEmpty(taskPo)) {
				IBpmDefineReader reader = AppUtil.getBean(IBpmDefineReader.class);
				IBpmProcDefine<IBpmProcExtendDefine> procDefine = reader.getBpmProcDefine(taskPo.getProcDefId());
				BpmDefineAttributes attributes = procDefine.getBpmProcExtendDefine().getExtendAttributes();
				// hiddenDelegate is false only when the definition allows transfer and the task
				// has no change in the "running" state. For example, allowTransTo true with zero
				// running changes gives false, and true with one running change gives true.
				boolean allow = attributes.isAllowTransTo();
				if (allow) {
					List<BpmTaskChangePo> chgList = bpmTaskChangeRepository.findByTask(taskId, "running");
					if (BeanUtils.isEmpty(chgList)) {
						result.setMessage("允许转办");
						result.addVariable("hiddenDelegate", false);
					} else {
						result.setMessage("不允许转办");
						result.addVariable("hiddenDelegate", true);
					}
				} else {
					result.setMessage("不允许转办");
					result.addVariable("hiddenDelegate", true);
				}
			}
		} catch (Exception e) {
			// Any failure here hides the option: hiddenDelegate becomes true. Unlike the other
			// methods, the state is not set to ERROR_BPMN and nothing is logged.
			result.setMessage("不允许转办");
			result.addVariable("hiddenDelegate", true);
		}
		return result;
	}

}
