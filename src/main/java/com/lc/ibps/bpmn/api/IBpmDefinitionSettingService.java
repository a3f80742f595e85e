/*
 * Declares the endpoints for process definition settings under /bpm/definition, next to the
 * definition read and write paths. It loads and saves a definition's settings, builds form
 * variables, finds forms by business object code, supplies buttons per node type and lists
 * end-notification handlers. Node types are passed as strings here.
 */
package com.lc.ibps.bpmn.api;

import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.jms.handler.IJmsHandler;
import com.lc.ibps.components.jms.model.JmsVo;
import com.lc.ibps.form.form.persistence.entity.FormDefPo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 流程定义配置 */
@RequestMapping("/bpm/definition")
@ResponseBody
public interface IBpmDefinitionSettingService {
	/**
	 * Accepts both defId and defKey. Which one takes precedence is decided by the implementation.
	 */
	@RequestMapping(value = "/setting", method = RequestMethod.GET)
	APIResult<Map<String, Object>> setting(String defId, String defKey);

	/**
	 * Returns the built form variables as one String for the given definition.
	 */
	@RequestMapping(value = "/buildFormVars", method = RequestMethod.GET)
	APIResult<String> buildFormVars(String defId);

	/**
	 * The settings come in as a single String, data, rather than a typed object.
	 */
	@RequestMapping(value = "/saveSetting", method = RequestMethod.POST)
	APIResult<Void> saveSetting(String defId, String data);

	/**
	 * Looks up FormDefPo records by a business object code.
	 */
	@RequestMapping(value = "/findFormJsonByBo", method = RequestMethod.GET)
	APIResult<List<FormDefPo>> findFormJsonByBo(String boCode);

	/**
	 * nodeType is a raw string here, not the NodeType enum.
	 */
	@RequestMapping(value = "/editButton", method = RequestMethod.GET)
	APIResult<List<Button>> editButton(String nodeType);

	/**
	 * Has the same signature as editButton but lives on its own path, /initButton.
	 */
	@RequestMapping(value = "/initButton", method = RequestMethod.GET)
	APIResult<List<Button>> initButton(String nodeType);

	/**
	 * Takes no parameters and returns a list of JMS handlers typed on JmsVo.
	 */
	@RequestMapping(value = "/endNotify", method = RequestMethod.GET)
	APIResult<List<IJmsHandler<JmsVo>>> endNotify();
}
