/*
 * Manages reminder settings for process nodes. findByDefIdAndNodeId lists the settings stored for
 * one process definition and node. get builds the data an edit view needs: the definition's nodes,
 * reordered by the repository around the given nodeId, plus the configured message handlers. save
 * and remove wrap the input in a BpmTaskReminder domain object and call save or deleteByIds on it.
 * Each method catches any exception and reports it as ERROR_BPMN, with the exception message as
 * the cause.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.bpmn.api.IBpmTaskReminderMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskReminderService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.components.jms.handler.IJmsHandler;
import com.lc.ibps.components.jms.model.JmsVo;
import com.lc.ibps.components.jms.util.MessageUtil;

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
 * 描述：任务催办设置 提供接口类
 * </pre>
 * 任务催办设置 管理
 */
@Api(tags = "任务催办设置", value = "任务催办设置控制类")
@Service
public class BpmTaskReminderProvider extends GenericProvider  implements IBpmTaskReminderService, IBpmTaskReminderMgrService {
	/**
	 * Handles storage lookups, node reordering, and creation of the BpmTaskReminder domain
	 * objects.
	 */
	@Resource
	private	BpmTaskReminderRepository bpmTaskReminderRepository;
	/**
	 * Injected directly here, rather than fetched through AppUtil.getBean, and used to load a
	 * definition's node list.
	 */
	@Resource
	private IBpmDefineReader bpmDefineReader;


	/**
	 * 根据流程定义ID和节点ID返回催办设置列表数据
	 *
	 * @param procDefId
	 *            流程定义ID
	 * @param nodeId
	 *            节点ID
	 */
	@ApiOperation(value = "【任务催办设置】列表", notes = "【任务催办设置】列表(分页条件查询)数据")
	public APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(
			@ApiParam(name = "procDefId", value = "procDefId", required = true) @RequestParam(name = "procDefId", required = true) String procDefId,
			@ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
		APIResult<APIPageList<BpmTaskReminderPo>> result = new APIResult<APIPageList<BpmTaskReminderPo>>();
		try {
			// Both ids are required. The full result list is wrapped by getAPIPageList, and no
			// other filter is applied.
			List<BpmTaskReminderPo> list = bpmTaskReminderRepository.findByDefIdAndNodeId(procDefId, nodeId);

			APIPageList<BpmTaskReminderPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			// On failure the data stays unset. The state becomes ERROR_BPMN and the exception
			// message is passed back as cause.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/task/reminder/queryWithLevel", e);
		}
		return result;
	}

	/**
	 * 获取流程节点（当前节点在前）及消息通知方式
	 * 
	 * @return APIResult<Map<String, Object>> 返回结果
	 */
	@ApiOperation(value = "【任务催办设置】明细页面", notes = "根据id查询对象信息")
	public APIResult<Map<String, Object>> get(
			@ApiParam(name = "procDefId", value = "procDefId", required = true) @RequestParam(name = "procDefId", required = true) String procDefId,
			@ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			List<IBpmNodeDefine> bpmNodeDefs = bpmDefineReader.findNode(procDefId);
			// The reordered list replaces the one read from the definition, so the map below holds
			// the nodes in the repository's order for nodeId.
			bpmNodeDefs = bpmTaskReminderRepository.wrapNodeForCurFirst(bpmNodeDefs, nodeId);
			
			//获取配置的消息通知方式
			List<IJmsHandler<JmsVo>> handlerList = MessageUtil.getHanlerList();
			
			// The caller reads these four keys: bpmNodeDefs, procDefId, nodeId and handlerList.
			// The two ids are echoed back unchanged from the request.
			Map<String, Object> getMap = Maps.newHashMap();
			getMap.put("bpmNodeDefs", bpmNodeDefs);
			getMap.put("procDefId", procDefId);
			getMap.put("nodeId", nodeId);
			getMap.put("handlerList", handlerList);
			
			result.setData(getMap);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/task/reminder/get", e);
		}
		return result;
	}

	/**
	 * save:保存数据信息
	 * 
	 * @return APIResult<Void> 返回结果
	 */
	@ApiOperation(value = "保存信息", notes = "保存【任务催办设置】信息")
	public APIResult<Void> save(@ApiParam(name = "bpmTaskReminderPo", value = "保存的数据", required = true) @RequestBody(required = true) @Valid BpmTaskReminderPo bpmTaskReminderPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The posted record, already checked by @Valid, is wrapped in a domain object whose
			// save performs the write. The success message is set only if save does not throw.
			BpmTaskReminder bpmTaskReminder = bpmTaskReminderRepository.newInstance(bpmTaskReminderPo);
			bpmTaskReminder.save();
			result.setMessage("保存任务催办设置成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("对任务催办设置操作失败，" + e.getMessage());
			logger.error("对任务催办设置操作失败，" + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * remove:批量删除数据记录
	 * 
	 * @return APIResult<Void> 返回结果
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【任务催办设置】记录")
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An empty domain object is enough here, since only the ids are needed. deleteByIds is
			// the non-cascading delete, unlike the deleteByIdsCascade call in the task change
			// service.
			BpmTaskReminder bpmTaskReminder = bpmTaskReminderRepository.newInstance();
			bpmTaskReminder.deleteByIds(ids);
			result.setMessage("删除任务催办设置成功");
		} catch (Exception e) {
			// The text "删除任务催办设置失败" is put in front of the exception message, so the caller can
			// tell a failed delete from other errors.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("删除任务催办设置失败，" + e.getMessage());
			logger.error("删除任务催办设置失败，" + e.getMessage(), e);
		}
		return result;
	}
	
}
