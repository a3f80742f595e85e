/*
 * Backs the process node settings screens with one endpoint per method, and each public method
 * returns an APIResult instead of throwing. When an operation fails, the method catches the
 * exception and sets the ERROR_BPMN state, its text, and a cause. Node and process definitions
 * come from bpmDefineReader, which feeds sameNodeDialog, autoTaskPluginGet and the two private
 * lookups behind flowVarJson. flowVarJson merges the business-object attributes bound to the
 * process with its declared variables into one flat JSON array whose entries link by parentId.
 * getRestApi and getRestApiResult both work only with endpoints under the configured
 * webapi.baseURL: the first reads that service's API docs to describe one endpoint, and the second
 * sends a GET to it and reports the status.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.entity.WebAPIResult;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.IBpmNodeDefService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.AutoTaskDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.components.httpclient.http.HttpClient;
import com.lc.ibps.components.httpclient.http.Response;
import com.lc.ibps.components.httpclient.model.HttpStatus;
import com.lc.ibps.components.httpclient.model.PostParameter;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程节点配置管理处理
 * </pre>
 */
@Api(tags = { "流程节点配置管理" }, value = "流程节点配置管理")
@Service
public class BpmNodeDefProvider extends GenericProvider implements IBpmNodeDefService {

	// Source of process definitions and node definitions, looked up by process definition id.
	@Resource
	private IBpmDefineReader bpmDefineReader;

	// Turns a condition array plus variable map into user maps; previewCondition reads only their
	// "id" entry.
	@Resource
	private IUserPluginQueryHelper userPluginQueryHelper;

	// Returns a user as JSON by id, which previewCondition parses into DefaultPartyUserPo.
	@Resource
	private IPartyUserService defaultPartyUserService;

	// Finds the business object definition by the code the process is bound to.
	@Resource
	private BoDefRepository boDefRepository;

	// Returns the configured bpm.def.node.user.extract value plus a type/title pair for each bean
	// in the "nodeUserPluginList" list. setData runs after the catch, so on failure the caller
	// still gets the keys put before the error, for example only "extract".
	@ApiOperation(value = "节点人员条件", notes = "节点人员条件")
	public APIResult<Map<String, Object>> conditionEdit() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		Map<String, Object> conditionEditMap = Maps.newHashMap();
		try {
			String extract = AppUtil.getProperty("bpm.def.node.user.extract");
			conditionEditMap.put("extract", extract);

			@SuppressWarnings("unchecked")
			List<?> nodeUserPluginList = (List<Object>) AppUtil.getBean("nodeUserPluginList");
			List<Map<String, String>> resultNodeUserPluginList = new ArrayList<Map<String, String>>();

			if (BeanUtils.isNotEmpty(nodeUserPluginList)) {
				for (Object plugin : nodeUserPluginList) {
					// Each plugin bean is cast to both IPluginParser and IPluginContext. A bean
					// lacking either one throws ClassCastException, so the "nodeUserPluginList"
					// key is never put.
					IPluginParser parser = (IPluginParser) plugin;
					IPluginContext context = (IPluginContext) plugin;
					Map<String, String> pluginMap = Maps.newHashMap();
					pluginMap.put("type", parser.getType());
					pluginMap.put("title", context.getTitle());
					resultNodeUserPluginList.add(pluginMap);
				}
			}
			conditionEditMap.put("nodeUserPluginList", resultNodeUserPluginList);

		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/conditionEdit", e);
		}
		result.setData(conditionEditMap);
		return result;
	}

	// Echoes defId and nodeId back with the definition's node list from findNodeWithoutSD, so a
	// dialog can list nodes to pick from; data is set only when the lookup succeeds.
	@ApiOperation(value = "节点集合", notes = "节点集合")
	public APIResult<Map<String, Object>> sameNodeDialog(@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			List<IBpmNodeDefine> nodeDefList = bpmDefineReader.findNodeWithoutSD(defId);
			Map<String, Object> sameNodeDialogMap = Maps.newHashMap();
			sameNodeDialogMap.put("defId", defId);
			sameNodeDialogMap.put("nodeId", nodeId);
			sameNodeDialogMap.put("nodeDefList", nodeDefList);
			result.setData(sameNodeDialogMap);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/sameNodeDialog", e);
		}
		return result;
	}

	// Resolves user conditions to full user records for preview. The request defaults are "[]" for
	// the conditions and "{}" for the variables, so omitting both still parses.
	@ApiOperation(value = "预览人员条件", notes = "预览人员条件")
	public APIResult<APIPageList<User>> previewCondition(@ApiParam(name = "conditionArray", value = "conditionArray", required = false) @RequestParam(name = "conditionArray", required = false, defaultValue = "[]") String conditionArray,
			@ApiParam(name = "variables", value = "variables", required = false) @RequestParam(name = "variables", required = false, defaultValue = "{}") String variables) {
		APIResult<APIPageList<User>> result = new APIResult<APIPageList<User>>();
		try {
			// The variables JSON becomes a plain Map passed to the query helper as the evaluation
			// context.
			JSONObject obj = JSONObject.fromObject(variables);
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) JSONObject.toBean(obj, Map.class);

			List<Map<String, String>> users = userPluginQueryHelper.queryUsersByConditions(conditionArray, map);
			List<User> us = new ArrayList<User>();
			if (BeanUtils.isNotEmpty(users)) {
				// Loads each matched user again by id, one service call per user, before paging
				// the whole list with getAPIPageList.
				for (Map<String, String> userMap : users) {
					us.add(DefaultPartyUserPo.fromJsonString2(defaultPartyUserService.getByIdJson(userMap.get("id"))));
				}
			}

			APIPageList<User> apiPageList = getAPIPageList(us);
			result.setData(apiPageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/previewCondition", e);
		}
		return result;
	}

	// Gathers what an automatic task's plugin editor needs: the process variables, the node's
	// plugin context and, when it matches, the plugin definition and its JSON.
	@ApiOperation(value = "自动节点，获取插件数据", notes = "自动节点，获取插件数据")
	public APIResult<Map<String, Object>> autoTaskPluginGet(@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId,
			@ApiParam(name = "pluginType", value = "pluginType", required = true) @RequestParam(name = "pluginType", required = true) String pluginType) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			List<IBpmVariableDefine> bpmVariableList = getAllBpmVariableDef(defId, nodeId);
			// The node must be an AutoTaskDefine; any other node type throws ClassCastException,
			// which becomes an error result.
			AutoTaskDefine autoTaskDef = (AutoTaskDefine) bpmDefineReader.getNode(defId, nodeId);
			AbstractBpmPluginContext bpmPluginContext = autoTaskDef.getAutoTaskBpmPluginContext();

			Map<String, Object> autoTaskPluginGetMap = Maps.newHashMap();
			// The definition and its JSON are exposed when the stored type equals pluginType or
			// contains "service" in any case. For example, a stored type "WebService" matches even
			// if pluginType is "script"; a null context skips this block.
			if (null != bpmPluginContext && (bpmPluginContext.getType().equals(pluginType) || bpmPluginContext.getType().toLowerCase().indexOf("service") != -1)) {
				IBpmPluginDefine bpmPluginDef = bpmPluginContext.getBpmPluginDefine();

				autoTaskPluginGetMap.put("bpmPluginDef", bpmPluginDef);
				String json = bpmPluginContext.getJson();
				autoTaskPluginGetMap.put("bpmPluginDefJson", json);
			}
			autoTaskPluginGetMap.put("defId", defId);
			autoTaskPluginGetMap.put("nodeId", nodeId);
			// The context is put even when it is null or its type did not match, so the caller can
			// tell a missing plugin from a different one.
			autoTaskPluginGetMap.put("bpmPluginContext", bpmPluginContext);
			autoTaskPluginGetMap.put("pluginType", pluginType);
			autoTaskPluginGetMap.put("bpmVariableList", bpmVariableList);
			result.setData(autoTaskPluginGetMap);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/autoTaskPluginGet", e);
		}
		return result;
	}

	// Returns a new list holding the definition-level variables from the process's extended
	// definition, or an empty list when its variable list is null.
	private List<IBpmVariableDefine> getAllBpmVariableDef(String defId, String nodeId) {
		List<IBpmVariableDefine> bpmVariableList = new ArrayList<IBpmVariableDefine>();
		IBpmProcDefine<IBpmProcExtendDefine> bpmProcessDefExt = bpmDefineReader.getBpmProcDefine(defId);
		BpmProcExtendDefine defExt = (BpmProcExtendDefine) bpmProcessDefExt.getBpmProcExtendDefine();
		if (defExt.getVarList() != null) {
			bpmVariableList.addAll(defExt.getVarList());
		}
		return bpmVariableList;
	}

	// Describes one web API endpoint (URL, method name, HTTP method, parameter table) by reading
	// the API docs of its service from the configured base URL.
	@ApiOperation(value = "获取api path", notes = " api path 的格式如下： http://127.0.0.1:8080/ibps/api/webapi/bpmService/myTasks")
	public APIResult<Map<String, Object>> getRestApi(@ApiParam(name = "target", value = "target", required = true) @RequestParam(name = "target", required = true) String target) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		Map<String, Object> rs = new HashMap<String, Object>();
		String baseUrl = AppUtil.getProperty("webapi.baseURL"); // 如http://127.0.0.1:8080/ibps/api/webapi
		String serPath = ""; // 如 /bpmService
		String apiKey = ""; // 如 /bpmService/myTasks
		try {
			// target must contain baseUrl. With base ".../webapi" and target
			// ".../webapi/bpmService/myTasks", apiKey is "/bpmService/myTasks"; splitting on "/"
			// gives ["", "bpmService", "myTasks"], so serPath is "/bpmService". A key without a
			// second segment throws, and the catch turns that into the invalid-address result.
			apiKey = target.substring(target.indexOf(baseUrl) + baseUrl.length(), target.length());
			serPath = "/" + apiKey.split("/")[1];
			// Docs URL is baseUrl, then the webapi.apiDocs property, then the service path.
			String baseApiUrl = baseUrl + AppUtil.getProperty("webapi.apiDocs") + serPath;
			// 获取接口文档返回的数据
			HttpClient client = new HttpClient();
			Response res = client.get(baseApiUrl, new PostParameter[] {}, false, null);
			JSONArray apis = res.asJSONObject().getJSONArray("apis");
			// An empty "apis" array means the service documents nothing, reported as an invalid
			// address before any matching.
			if (apis.size() == 0) {
				result.setState(StateEnum.ERROR_BPMN.getCode());
				result.setMessage(StateEnum.ERROR_BPMN.getText());
				result.setCause("此地址无效");
				return result;
			}
			// 切割数据拿到 path
			JSONObject matchedApi = null;
			// Compares each documented path with the full apiKey; if several entries match, the
			// last one wins.
			for (int ix = 0; ix < apis.size(); ix++) {
				JSONObject api = JSONObject.fromObject(apis.get(ix));
				if (apiKey.equals(api.get("path"))) {
					matchedApi = api;
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// With no match, serviceSet is an empty map but the result is still marked SUCCESS.
			if (matchedApi != null) {
				JSONArray operations = JsonUtil.getJSONArray(matchedApi, "operations");
				// Only the first documented operation of the matched path is used for name, method
				// and parameters.
				JSONObject cont = operations.getJSONObject(0);
				map.put("url", target);
				map.put("methodName", cont.getString("nickname"));
				map.put("chose", cont.getString("method"));
				JSONArray arrs = cont.getJSONArray("parameters");
				// 表格数组
				List<Map<String, String>> params = new ArrayList<>();
				for (int idx = 0; idx < arrs.size(); idx++) {
					Map<String, String> p = new HashMap<String, String>();
					JSONObject jo = arrs.getJSONObject(idx);
					p.put("name", JsonUtil.getString(jo, "name"));
					p.put("description", JsonUtil.getString(jo, "description"));
					p.put("defaultValue", JsonUtil.getString(jo, "defaultValue"));
					p.put("required", String.valueOf(JsonUtil.getBoolean(jo, "required")));
					p.put("type", jo.getString("type"));
					p.put("valtype", jo.getString("paramType"));
					params.add(p);
				}
				// paramsSize is twice the parameter count, e.g. 3 parameters give 6.
				map.put("paramsSize", params.size() * 2);
				map.put("input", params);
			}
			rs.put("serviceSet", map);
			result.setState(StateEnum.SUCCESS.getCode());
			result.setMessage(StateEnum.SUCCESS.getText());
			result.setData(rs);
			return result;
		} catch (Exception e) {
			logger.error("/bpm/getRestApi", e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("此地址无效");
			return result;
		}
	}

	// Builds the variable picker tree for a node from the process's business object and declared
	// variables; includeBpmConstants adds the fixed constants group.
	@ApiOperation(value = "流程变量", notes = "获取流程节点的流程变量的选择框 bo变量，流程变量")
	public APIResult<JSONArray> flowVarJson(@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId,
			@ApiParam(name = "includeBpmConstants", value = "includeBpmConstants", required = true) @RequestParam(name = "includeBpmConstants", required = true) Boolean includeBpmConstants) {
		APIResult<JSONArray> result = new APIResult<JSONArray>();
		try {
			List<IBpmVariableDefine> variables = getAllBpmVariableDef(defId, nodeId);
			BoDefPo boDef = getBpmDefBo(defId);
			JSONArray jsonArray = getFlowVarJson(boDef, variables, includeBpmConstants);
			result.setData(jsonArray);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/flowVarJson", e);
		}
		return result;
	}

	// Resolves the business object bound to the process by its key, used as the repository code;
	// returns null when the process has no binding.
	private BoDefPo getBpmDefBo(String defId) {
		IBpmProcDefine<IBpmProcExtendDefine> bpmProcessDefExt = bpmDefineReader.getBpmProcDefine(defId);
		BpmProcExtendDefine defaultBpmProcessDefExt = (BpmProcExtendDefine) bpmProcessDefExt.getBpmProcExtendDefine();
		ProcBoDefine procBoDefine = defaultBpmProcessDefExt.getBoDefine();
		BoDefPo boDef = null;
		if (BeanUtils.isNotEmpty(procBoDefine)) {
			boDef = boDefRepository.getByCode(procBoDefine.getKey());
		}
		return boDef;
	}

	// Returns one flat array in which entries point to their group by parentId. Children are added
	// before their roots: BO entry and its attributes, then variables, then the BO and variable
	// roots, then the optional constants and their root.
	private JSONArray getFlowVarJson(BoDefPo boDef, List<IBpmVariableDefine> variables, boolean includeBpmConstants) {
		JSONArray varList = new JSONArray();
		// 业务对象
		String boRootId = UniqueIdUtil.getId();
		// Root ids come from UniqueIdUtil per call, so parentId links hold only within one
		// response.
		JSONObject boDefRoot = JSONObject.fromObject("{\"name\":\"业务对象\",\"id\":\"" + boRootId + "\",\"fromType\":\"root\",\"description\":\"业务对象\"}");
		if (BeanUtils.isNotEmpty(boDef)) {
			JSONObject obj = new JSONObject();
			obj.accumulate("id", boDef.getId());
			obj.accumulate("parentId", boRootId);
			obj.accumulate("name", boDef.getName());
			obj.accumulate("description", boDef.getDesc());
			obj.accumulate("fromType", "bo");
			varList.add(obj);

			List<BoAttributePo> list = boDef.getAttrList();
			for (BoAttributePo attr : list) {
				// Only attributes of type "base" become leaves; each carries the BO code and its
				// data type, with the BO entry as parent.
				if ("base".equals(attr.getType())) {
					JSONObject attrObj = new JSONObject();
					attrObj.accumulate("id", attr.getId());
					attrObj.accumulate("parentId", boDef.getId());
					attrObj.accumulate("name", attr.getName());
					attrObj.accumulate("description", attr.getDesc());
					attrObj.accumulate("fromType", "boAttr");
					attrObj.accumulate("code", boDef.getCode());
					attrObj.accumulate("dataType", attr.getDataType());
					varList.add(attrObj);
				}
			}
		}
		String varRootId = UniqueIdUtil.getId();

		// 变量
		JSONObject varRoot = JSONObject.fromObject("{\"name\":\"流程变量\",\"id\":\"" + varRootId + "\",\"fromType\":\"root\",\"description\":\"流程变量\"}");
		// Before serializing, each variable's name is set to its key and its description to its
		// former name. The JSON therefore shows the key as "name" and the display name as
		// "description", and the variable objects stay changed afterwards.
		for (IBpmVariableDefine variable : variables) {
			String name = variable.getName();
			variable.setName(variable.getKey());
			variable.setDescription(name);
			JSONObject obj = JSONObject.fromObject(variable);
			// Variable ids are Math.random() scaled to 0–10000 and written as a string, e.g.
			// "4521.837...".
			obj.accumulate("id", (Math.random() * 10000) + "");
			obj.accumulate("parentId", varRootId);
			obj.accumulate("fromType", "var");
			varList.add(obj);
		}

		// Both roots are always added, so the BO group appears even when no business object is
		// bound.
		varList.add(boDefRoot);
		varList.add(varRoot);

		// The three constants have fixed literal ids and hang under a constants root created for
		// this call.
		if (includeBpmConstants) {
			String bpmConstantId = UniqueIdUtil.getId();
			JSONObject bpmConstantRoot = JSONObject.fromObject("{\"name\":\"流程常量\",\"id\":\"" + bpmConstantId + "\",\"fromType\":\"root\",\"description\":\"流程变量\"}");
			JSONObject instanceId = JSONObject.fromObject("{\"name\":\"instanceId_\",\"id\":\"1212\",\"parentId\":\"" + bpmConstantId
					+ "\",\"fromType\":\"bpmConstants\",\"description\":\"流程实例ID\",\"dataType\":\"string\"}");
			JSONObject flowKey = JSONObject.fromObject("{\"name\":\"flowKey_\",\"id\":\"asdfad\",\"parentId\":\"" + bpmConstantId
					+ "\",\"fromType\":\"bpmConstants\",\"description\":\"流程定义Key\",\"dataType\":\"string\"}");
			JSONObject startUser = JSONObject.fromObject("{\"name\":\"startUser\",\"id\":\"asdfasdfass\",\"parentId\":\"" + bpmConstantId
					+ "\",\"fromType\":\"bpmConstants\",\"description\":\"发起人\",\"dataType\":\"string\"}");

			varList.add(instanceId);
			varList.add(flowKey);
			varList.add(startUser);
			varList.add(bpmConstantRoot);
		}

		return varList;
	}

	// Sends a GET to an address under webapi.baseURL with the given parameters. The wrapped result
	// code is 1 for HTTP 200, 0 for another status and -1 when an exception occurs; the status and
	// the sent request are included each time.
	@ApiOperation(value = "得到RestApi结果", notes = "从前台拿到数据，获取后台响应状态及结果")
	public APIResult<Map<String, Object>> getRestApiResult(@ApiParam(name = "adress", value = "adress", required = true) @RequestParam(name = "adress", required = true) String address,
			@ApiParam(name = "params", value = "params", required = false) @RequestParam(name = "params", required = false, defaultValue = "{}") String params) {
		APIResult<Map<String, Object>> apiResult = new APIResult<Map<String, Object>>();
		WebAPIResult result = new WebAPIResult();
		CloseableHttpResponse resp = null;
		Map<String, Object> rs = new HashMap<String, Object>();
		HttpGet get = null;
		CloseableHttpClient apiclient = null;
		try {
			// 只请求webapi.baseURL下的接口
			if (!URI.create(address).normalize().toString().startsWith(AppUtil.getProperty("webapi.baseURL") + "/")) {
				throw new IllegalArgumentException("地址不在" + AppUtil.getProperty("webapi.baseURL") + "下");
			}
			apiclient = HttpClients.createDefault();// 创建一个默认的可关闭的Httpclient对象
			JSONObject obj = JSONObject.fromObject(params);
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) JSONObject.toBean(obj, Map.class);
			URIBuilder uriBuilder = new URIBuilder();
			// Each entry whose toString is non-empty becomes a query parameter; a null value
			// throws here and is handled by the catch.
			Set<Entry<String, Object>> entrySet = map.entrySet();
			for (Map.Entry<String, Object> entry : entrySet) {
				String key = entry.getKey();
				String value = entry.getValue().toString();
				if (!value.isEmpty() && value != null) {
					uriBuilder.addParameter(key, value);
				}
			}
			// A URIBuilder with no scheme or host builds just "?a=1&b=2", or an empty string when
			// no parameters remain, which is appended to the address.
			get = new HttpGet(address + uriBuilder.build());
			JSONObject res = new JSONObject();
			// 执行 get 请求
			resp = apiclient.execute(get);
			// On 200 the body must be JSON with a "message" field, because getString throws
			// otherwise and the catch returns -1.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.OK.value()) {
				HttpEntity entity = resp.getEntity();
				res = JSONObject.fromObject(EntityUtils.toString(entity, "utf-8"));
				result.setResult(1);
				result.setMessage(res.getString("message"));
				rs.put("status", resp.getStatusLine().getStatusCode());
				rs.put("result", result);
				rs.put("sendurl", get);
				apiResult.setData(rs);
				return apiResult;
			} else {
				result.setResult(0);
				result.setMessage(res.optString("message"));
				rs.put("status", resp.getStatusLine().getStatusCode());
				rs.put("result", result);
				rs.put("sendurl", get);
				apiResult.setState(StateEnum.ERROR_BPMN.getCode());
				apiResult.setMessage(StateEnum.ERROR_BPMN.getText());
				apiResult.setCause(res.optString("message"));
				apiResult.setData(rs);
				return apiResult;
			}
		} catch (Exception e) {
			// The status is included only when a response was received before the failure.
			e.printStackTrace();
			result.setResult(-1);
			result.setMessage("请求出现错误！");
			rs.put("status", resp != null ? resp.getStatusLine().getStatusCode() : null);
			rs.put("result", result);
			rs.put("sendurl", get);
			apiResult.setState(StateEnum.ERROR_BPMN.getCode());
			apiResult.setMessage(StateEnum.ERROR_BPMN.getText());
			apiResult.setCause("请求出现错误！");
			apiResult.setData(rs);
			return apiResult;
		} finally {
			// Closes the client, then the response. Because an exception thrown from finally
			// replaces the pending return, a close failure surfaces as BaseException instead of
			// the built result.
			try {
				if (apiclient != null) {
					apiclient.close();
				}
				if (resp != null) {
					resp.close();
				}
			} catch (IOException e) {
				throw new BaseException("关闭操作错误！");
			}
		}
	}
}
