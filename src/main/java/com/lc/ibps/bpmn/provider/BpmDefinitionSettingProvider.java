/*
 * Supplies the data a process-definition settings editor needs and saves what the editor submits.
 * setting looks up a definition by id or by key, then puts the serialized parsed definition, the
 * diagram layout, the registered message types and the subprocess node key into one map. The other
 * operations return a definition's form variables, the forms linked to a business-object code, the
 * button sets for a node type and the registered message handlers, or save submitted settings
 * through a BpmDefine domain object. Each operation catches every exception and reports it in the
 * APIResult with the ERROR_BPMN state instead of throwing.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.IBpmDefinitionSettingService;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.service.DiagramService;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.helper.BpmDefineDataBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.components.jms.handler.IJmsHandler;
import com.lc.ibps.components.jms.model.JmsVo;
import com.lc.ibps.components.jms.util.MessageUtil;
import com.lc.ibps.form.form.persistence.entity.FormDefPo;
import com.lc.ibps.form.form.repository.FormDefRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = { "流程定义配置" }, value="流程定义配置")
@Service
public class BpmDefinitionSettingProvider extends GenericProvider implements IBpmDefinitionSettingService {

	// Loads definition records by id or key and creates the BpmDefine domain object used to save
	// settings.
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	// Provides the diagram layout for a definition id.
	@Resource
	private DiagramService diagramService;
	// Returns the parsed process definition that the data builders serialize.
	@Resource
	private IBpmDefineReader bpmDefineReader;
	// Looks up forms by business-object codes.
	@Resource
    private FormDefRepository formDefRepository;
	
	@ApiOperation(value = "流程定义配置", notes = "流程定义配置（设置流程图、全局、节点）")
	@Override
	public APIResult<Map<String,Object>> setting(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true)  String defId,
			@ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true)  String defKey) {
		APIResult<Map<String,Object>> result = new APIResult<Map<String,Object>>();
		try {
			// po stays null when both defId and defKey are empty; the calls below then receive
			// that empty defId.
			BpmDefinePo po = null;
			// defId takes precedence, and defKey is read only when defId is empty. Example: with
			// defId "" and defKey "k1", the record is found by key and defId is replaced with that
			// record's id.
			if (StringUtil.isNotEmpty(defId)) {
				po=bpmDefineRepository.getByDefId(defId);
			} else if (StringUtil.isNotEmpty(defKey)) {
				po=bpmDefineRepository.getByDefKey(defKey);
				// If no definition matches the key, po is null and this line throws; the catch
				// block reports the error.
				defId=po.getDefId();
			}
			// From here on, every lookup uses the resolved defId, never the key.
			IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
			String data = BpmDefineDataBuilder.build(procDef);
			BpmDefLayout bpmDefLayout =diagramService.getLayoutByDefId(defId);
			JSONArray messageTypes = buildMessageTypeList();
			String subProcess = NodeType.SUBPROCESS.getKey();
			
			Map<String,Object> settingMap =Maps.newHashMap();
			settingMap.put("defId", defId);
			settingMap.put("bpmDefinition", po);
			settingMap.put("bpmDefLayout", bpmDefLayout);
			// The message types are stored as a JSON string, not as an array object.
			settingMap.put("messageTypes", messageTypes.toString());
			settingMap.put("data", data);
			// Gives the client the key that NodeType.SUBPROCESS maps to.
			settingMap.put("subProcess", subProcess);
            result.setData(settingMap);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		
		return result;
	}

	@ApiOperation(value = "buildFormVars", notes = "buildFormVars")
	@Override
	public APIResult<String> buildFormVars(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true)  String defId) {
		APIResult<String> result = new APIResult<String>();
		try {
			IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
			// When the reader returns null, the result still reports success but carries no data.
			if(procDef != null){
				String formVars = BpmDefineDataBuilder.buildFormVars(procDef);
				result.setData(formVars);
			}
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		return result;
	}
	
	// Reduces each registered message handler to a {type, title} JSON object, keeping the handler
	// list's order; with no handlers the result is an empty array.
	private JSONArray buildMessageTypeList(){
		List<IJmsHandler<JmsVo>> messageTypeList = MessageUtil.getHanlerList();
		JSONArray jsonArray = new JSONArray();
		for (IJmsHandler<JmsVo> jmsHandler : messageTypeList) {
			JSONObject json = new JSONObject();
			// Each key is accumulated once on a fresh object, so each value stays a single value
			// rather than an array.
			json.accumulate("type", jmsHandler.getType())
					.accumulate("title", jmsHandler.getTitle());
			jsonArray.add(json);
		}
		return jsonArray;
	}
	@ApiOperation(value = "保存流程定义设置", notes = "保存流程定义设置")
	@Override
	public APIResult<Void> saveSetting(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true)  String defId,
			@ApiParam(name = "data", value = "data", required = true) @RequestParam(name = "data", required = true)  String data) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A fresh domain object is used; saveSetting receives the id and the raw settings
			// string exactly as the client sent them.
			BpmDefine bpmDefine =this. bpmDefineRepository.newInstance();
			bpmDefine.saveSetting(defId, data);
			result.setMessage("保存流程定义成功");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("对流程定义操作失败，" + e.getMessage());
        }
		
		return result;
	}

	@ApiOperation(value = "获取与BO关联的所有表单", notes = "获取与BO关联的所有表单")
	@Override
	public APIResult<List<FormDefPo>> findFormJsonByBo(
			@ApiParam(name = "boCode", value = "boCode", required = true) @RequestParam(name = "boCode", required = true)String boCode) {
		APIResult<List<FormDefPo>> result = new APIResult<List<FormDefPo>>();
		try {
			List<String> codes = new ArrayList<String>();
			// The single code is wrapped in a list because the repository lookup takes a
			// collection of codes.
			codes.add(boCode);
			List<FormDefPo> list =formDefRepository.getByBoCodes(codes);
            result.setData(list);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		
		return result;
	}

	@ApiOperation(value = "节点下的按钮编辑", notes = "节点下的按钮编辑")
	@Override
	public APIResult<List<Button>> editButton(
			@ApiParam(name = "nodeType", value = "nodeType", required = true) @RequestParam(name = "nodeType", required = true)  String nodeType) {
		APIResult<List<Button>> result = new APIResult<List<Button>>();
		try {
			// NodeType.get turns the string into a node type; this call differs from initButton
			// only by the extra true argument that initButton passes.
			List<Button> buttons = BpmButtonConfig.getButtons(NodeType.get(nodeType));
            result.setData(buttons);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		return result;
	}

	@ApiOperation(value = "节点下的按钮初始化", notes = "节点下的按钮初始化")
	@Override
	public APIResult<List<Button>> initButton(
			@ApiParam(name = "nodeType", value = "nodeType", required = true) @RequestParam(name = "nodeType", required = true)  String nodeType) {
		APIResult<List<Button>> result = new APIResult<List<Button>>();
		try {
			List<Button> buttons = BpmButtonConfig.getButtons(NodeType.get(nodeType),true);
            result.setData(buttons);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		
		return result;
	}

	@ApiOperation(value = "办结抄送", notes = "办结抄送")
	@Override
	public APIResult<List<IJmsHandler<JmsVo>>> endNotify() {
		APIResult<List<IJmsHandler<JmsVo>>> result = new APIResult<List<IJmsHandler<JmsVo>>>();
		try {
			// Returns the handler objects themselves, not the {type, title} form that
			// buildMessageTypeList produces.
			List<IJmsHandler<JmsVo>> handlerList = MessageUtil.getHanlerList();
            result.setData(handlerList);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		return result;
	}
}
