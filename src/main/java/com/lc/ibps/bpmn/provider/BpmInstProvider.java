/*
 * Serves the REST operations on process instances: it lists running instances, fetches one, saves,
 * deletes with a permission check, prepares and starts or drafts an instance, loads the start form
 * with its data and rights, returns approval histories and gathers flow diagram data. Every public
 * method catches any exception and turns it into an APIResult whose state and message come from
 * StateEnum.ERROR_BPMN, so callers must read the result state rather than expect a thrown error.
 * start and saveDraft both build their engine command through getStartCmd. getStartCmd reads the
 * request fields, resolves the definition, chooses a data save mode from the global form category,
 * and fills in default variables from getProcStartVars together with the current user, tenant and
 * client IP.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.form.constants.RightsScope;
import com.lc.ibps.api.form.service.IFormRightsService;
import com.lc.ibps.api.form.vo.FormPermissionVo;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ExceptionUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmInstMgrService;
import com.lc.ibps.bpmn.api.IBpmInstService;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.exception.NoTaskUserException;
import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.form.IFormModel;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.image.BpmProcessStatusColor;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.api.service.DiagramService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.model.FlowHistoryVo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.utils.BpmButtonUtil;
import com.lc.ibps.bpmn.utils.BpmIdentityUtil;
import com.lc.ibps.bpmn.utils.FlowStatusColorUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.ActivitiException;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 *
 * <pre>
 * 描述：流程实例 处理类
 * </pre>
 *
 */
@Api(tags ="流程实例",value="流程实例控制类")
@Service
public class BpmInstProvider extends GenericProvider implements IBpmInstService, IBpmInstMgrService {
	/**
	 * Used for instance queries, lookups by id or by definition key plus business key, the history
	 * fallback in get, delete-permission checks and the BpmInst domain objects used by save and
	 * remove.
	 */
	@Resource
	private BpmInstRepository bpmInstRepository;/** 流程实例 */
	/**
	 * Reads parsed definitions: the extended process definition, the start event and the list of
	 * start nodes.
	 */
	@Resource
	private IBpmDefineReader bpmDefineReader;
	/**
	 * Resolves definitions by id or key and supplies the variable definitions used for start
	 * defaults.
	 */
	@Resource
	private BpmDefineService bpmDefineService;
	/**
	 * Sets form options on a start command, returns the form model of a definition and assembles
	 * instance form info.
	 */
	@Resource
	private BpmFormService bpmFormService;
	/**
	 * Loads business object data, either for an existing instance or fresh for a definition.
	 */
	@Resource
	private BpmBoService bpmBoService;
	/**
	 * Computes the node-scoped permission string returned with the start form.
	 */
	@Resource
	private IFormRightsService formRightsService;
	/**
	 * Executes the built command, either as a draft or as a real start.
	 */
	@Resource
	private BpmProcInstService bpmProcInstService;
	/**
	 * Used only by flowHistory to turn a task id into its process instance id.
	 */
	@Resource
	private BpmTaskService bpmTaskService;
	/**
	 * Supplies every approval history variant and enriches opinions with auditor info.
	 */
	@Resource
	private BpmApprovalService bpmApprovalService;
	/**
	 * Supplies the diagram layout of a definition for getFlowImage.
	 */
	@Resource
	private DiagramService diagramService;
	/**
	 * Fallback lookup in getFlowImage when the id is not among running instances.
	 */
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;

	/**
	 * 【流程实例】列表
	 */
	@ApiOperation(value = "【流程实例】列表", notes = "【流程实例】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmInstPo>> query(@ApiParam(name="request",value="传入查询请求json字符串",required=true)@RequestBody(required=true) APIRequest request){
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try{
			// The status filter is added on top of whatever the request specified, so the list is
			// narrowed to running instances only.
			QueryFilter queryFilter=getQuerFilter( request);
			//添加条件
			queryFilter.addFilter("status_",ProcInstStatus.STATUS_RUNNING.getKey(),QueryOP.EQUAL);
	        User curUser = ContextUtil.getCurrentUser();
	        // The current user id and super flag go along with the filter, so the repository query
	        // is made per user.
	        List<BpmInstPo> bpmInstList = this.bpmInstRepository.query(queryFilter, curUser.getUserId(), curUser.isSuper());


			APIPageList<BpmInstPo> apiPageList= getAPIPageList(bpmInstList);
			//返回
			result.setData(apiPageList);
		}catch (Exception e) {
			// Error pattern repeated throughout: state and message come from ERROR_BPMN, the cause
			// holds the exception message, and the data stays unset.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}


	/**
	 * 【流程实例】明细页面
	 *
	 * */
	@ApiOperation(value ="【流程实例】明细页面" ,notes = "根据id查询对象信息" )
	@Override
	public APIResult<BpmInstPo> get(@ApiParam(name = "id",value = "查询id",required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmInstPo> result =new APIResult<BpmInstPo>();
		try {
			// Running instances are checked first. Only when nothing is found is the history
			// looked up by the same id. If both miss, the result succeeds with null data.
			BpmInstPo bpmInst = this.bpmInstRepository.get(id);
			if (BeanUtils.isEmpty(bpmInst)) {
				bpmInst = this.bpmInstRepository.getHistoryById(id);
			}

			result.setData(bpmInst);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}



	/*保存信息*/
	@ApiOperation(value = "保存信息", notes = "保存【流程实例】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name="bpmInstPo",value="保存的数据",required=true)@RequestBody(required=true)  BpmInstPo bpmInstPo, BindingResult validatorResult) {
		APIResult<Void> result = new  APIResult<Void>();
		try {
			// The posted persistence object is wrapped in a BpmInst domain object, and its save()
			// performs the write.
			BpmInst bpmInst = this.bpmInstRepository.newInstance(bpmInstPo);
			bpmInst.save();
			result.setMessage("保存流程实例成功");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("对流程实例操作失败"+e.getMessage());
		}
		return result;
	}


	@ApiOperation(value ="保存草稿" ,notes = "保存草稿" )
	@Override
	public APIResult<Void> saveDraft(@ApiParam(name="request",value="传入查询请求json字符串",required=true)@RequestBody(required=true) APIRequest request) {
		APIResult<Void> result =new APIResult<Void>();
    	try{
    		// Uses the same builder as start, so each draft call also gets a newly generated
    		// business key.
    		IbpsProcInstCmd cmd=getStartCmd(request);
    		this.bpmProcInstService.saveDraft(cmd);
    		result.setMessage("草稿保存成功");
    	} catch (ActivitiException ex) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			Throwable cause = ex.getCause();
			if (cause != null) {
				Throwable cause2 = cause.getCause();
				if((cause2 != null)  && (cause2 instanceof NoTaskUserException)){
					result.setCause("草稿保存失败" + cause2.getMessage());
				}else{
					result.setCause("草稿保存失败" + ex.getMessage());
				}
			} else {
				result.setCause("草稿保存失败" + ex.getMessage());
			}
    	} catch (Exception e) {
    		result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("草稿保存失败"+e.getMessage());
			logger.error("草稿保存失败"+e.getMessage(),e);
		}
    	return result;
	}
	/**
	 * Builds the engine command from request keys defId, proInstId, version (default 0),
	 * destination (default empty), nodeUsers and data. Field order on the command does not matter,
	 * but every value is read before the command is returned.
	 */
	private IbpsProcInstCmd getStartCmd(APIRequest request) {
		String defId = RequestUtil.getString(request,"defId");
		// The definition is loaded by id only to obtain its key, which becomes the flow key sent
		// to the engine.
		IBpmDefine bpmDefine = this.bpmDefineService.getBpmDefinitionByDefId(defId);//流程定义信息
		String instId = RequestUtil.getString(request,"proInstId");
		int version=RequestUtil.getInt(request,"version",0);
		String defKey=bpmDefine.getDefKey();
		String destination=RequestUtil.getString(request,"destination","");
		String nodeUsers = RequestUtil.getString(request,"nodeUsers");
		//获取选人数据 起草人/节点审批人 分配 json
		Map<String, List<BpmIdentity>> specUserMap = BpmIdentityUtil.getBpmIdentity(nodeUsers);
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setFlowKey(defKey);
		// A new unique id is generated on every call, so a repeated start or draft never reuses a
		// business key.
		cmd.setBusinessKey(UniqueIdUtil.getId());
		cmd.setDestination(destination);
		// The instance id is set only when given, which lets a start or draft continue an existing
		// instance.
		if (StringUtil.isNotEmpty(instId)) {
			cmd.setInstId(instId);
		}

		String busData = RequestUtil.getString(request,"data");
		// The data mode is chosen only when business data is posted. With no data, neither mode
		// nor data is set.
		if (StringUtil.isNotEmpty(busData)) {
			// 获取流程扩展定义
			IBpmProcDefine<BpmProcExtendDefine> bpmProcessDef = bpmDefineReader.getBpmProcDefine(defId);
			BpmProcExtendDefine bpmProcExtendDefine = bpmProcessDef.getBpmProcExtendDefine();
			// Mode defaults to "table". INNER forms give "table" or "instance" depending on the BO
			// isSaveTable flag, URL_LOAD gives "pair", FRAME gives "pk", and any other category
			// keeps "table".
			String dataSaveMode = "table";
			IExtForm form = bpmProcExtendDefine.getGlobalForm();
			// getType is called on the global form with no null check, so a definition receiving
			// data must have a global form.
			FormCategory formCategory = form.getType();
			if (FormCategory.INNER.equals(formCategory)) {
				ProcBoDefine boDef = bpmProcExtendDefine.getBoDefine();
				dataSaveMode = boDef.isSaveTable() ? "table" : "instance";
				// Form options are applied only for inner forms, after the save mode has been
				// derived from the BO definition.
				this.bpmFormService.setFormOptions(cmd, defId);
			} else if (FormCategory.URL_LOAD.equals(formCategory)) {
				dataSaveMode = "pair";
			} else if (FormCategory.FRAME.equals(formCategory)) {
				dataSaveMode = "pk";
			}
			cmd.setDataMode(dataSaveMode);
			cmd.setBusData(busData);
		}

		// Node user selections are passed as transit variables under "bpm_node_users_" only when
		// at least one entry was parsed.
		if (BeanUtils.isNotEmpty(specUserMap)) {
			cmd.addTransitVars("bpm_node_users_", specUserMap);
		}
		// Replaces the command variables with the defaults declared on the definition. Request
		// data does not change them.
		cmd.setVariables(getProcStartVars(defId));
		User curUser = ContextUtil.getCurrentUser();
		// The client IP, user id, tenant and full name come from the current web and security
		// context, so this builder only works inside a request with a logged-in user.
		cmd.setOptIp(RequestUtil.getIpAddr(getRequest()));
		cmd.setCurUser(curUser.getUserId());
		cmd.setTenantId(ContextUtil.getCurrentTenantId());
		cmd.setCurUserName(curUser.getFullname());
		// Version falls back to 0 when the request omits it.
		cmd.setVersion(version);
		return cmd;
	}

	/**
	 * 【流程实例】批量删除
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【流程实例】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name="ids",value="实例ID数组",required=true)@RequestParam(name = "ids", required = true) String [] ids){
		APIResult<Void> result =new APIResult<Void>();
        try {
        	// cannotDelete returns the ids the user may not delete as a string. An empty string
        	// means every requested id is deletable.
        	QueryFilter queryFilter = getQuerFilter();
            User curUser = ContextUtil.getCurrentUser();
            String cannotDelete = this.bpmInstRepository.cannotDelete(queryFilter, curUser.getUserId(), ids);
            // All or nothing: a non-super user with even one forbidden id gets an error and
            // nothing is deleted. A super user skips the check entirely. No cause is set and
            // nothing is logged here.
            if (!curUser.isSuper() && !StringUtil.isEmpty(cannotDelete)) {
            	result.setState(StateEnum.ERROR_BPMN.getCode());
            	result.setMessage("删除流程实例失败，对流程实例["+cannotDelete+"]没有删除权限");
            }else {
            	// Deletion goes through a fresh domain object that removes all the given ids in
            	// one call.
            	BpmInst bpmInst = this.bpmInstRepository.newInstance();
				bpmInst.removeByIds(ids);
				result.setMessage("删除流程实例成功");
            }
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("删除流程实例失败"+e.getMessage());
		}
		return result;
	}

	/**
	 * 流程启动页面
	 */
	@ApiOperation(value = "流程启动页面", notes = "流程启动页面")
	@Override
	public APIResult<Map<String,Object>> toStart(@ApiParam(name="defId",value="defId",required=true)@RequestParam(name = "defId", required = true)String defId,
							   @ApiParam(name="defKey",value="defKey",required=true)@RequestParam(name = "defKey", required = true)String defKey,
							   @ApiParam(name="proInstId",value="proInstId",required=false)@RequestParam(name = "proInstId", required = false)String proInstId){
		APIResult<Map<String,Object>> result =new APIResult<Map<String,Object>>();
		try {
			// defKey is consulted only when defId is empty. If the key matches no definition,
			// defId stays empty and is still passed on to the reader.
			if(StringUtil.isEmpty(defId) && StringUtil.isNotEmpty(defKey)){
				IBpmDefine bpmDefine = this.bpmDefineService.getBpmDefinitionByDefKey(defKey);
				if(BeanUtils.isNotEmpty(bpmDefine)){
					defId=bpmDefine.getDefId();
				}
			}
			IBpmProcDefine<IBpmProcExtendDefine> procDef = this.bpmDefineReader.getBpmProcDefine(defId);
			BpmDefineAttributes attributes = procDef.getBpmProcExtendDefine().getExtendAttributes();
			Map<String, Object> data=new HashMap<>();
			// Defaults to true when the definition has no extended attributes, so first-node user
			// assignment is on unless a definition turns it off.
			boolean firstNodeUserAssign=true;
			if(BeanUtils.isNotEmpty(attributes)){
				firstNodeUserAssign=attributes.isFirstNodeUserAssign();
			}
			List<IBpmNodeDefine> nodeDefs = this.bpmDefineReader.findStartNode(defId);
			data.put("firstNodeUserAssign",firstNodeUserAssign);
			// Only the first start node is reported. With no start nodes, nodeId is an empty
			// string.
			data.put("nodeId",BeanUtils.isNotEmpty(nodeDefs)?nodeDefs.get(0).getNodeId():"");
			result.setData(data);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}


	/**
	 * 【启动流程实例】
	 */
	@ApiOperation(value = "启动流程实例", notes = "启动流程实例")
	@Override
	public APIResult<Void> start(@ApiParam(name="request",value="传入请求json字符串",required=true)@RequestBody(required=true) APIRequest request){
		APIResult<Void> result =new APIResult<Void>();
    	try{
    		// Shares getStartCmd with saveDraft. Only the final engine call differs.
    		IbpsProcInstCmd cmd=getStartCmd(request);
    		this.bpmProcInstService.startProcInst(cmd);
    		result.setMessage("流程启动成功");
    	} catch (ActivitiException ex) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			Throwable cause = ex.getCause();
			if (cause != null) {
				Throwable cause2 = cause.getCause();
				if((cause2 != null)  && (cause2 instanceof NoTaskUserException)){
					result.setCause("流程启动失败" + cause2.getMessage());
				}else{
					result.setCause("流程启动失败" + ex.getMessage());
				}
			} else {
				result.setCause("流程启动失败" + ex.getMessage());
			}
    	} catch (Exception e) {
    		result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("流程启动失败"+e.getMessage());
			logger.error("流程启动失败"+e.getMessage(),e);
		}
    	return result;
	}

	/**
	 * Maps each declared variable key to its default converted by data type, or to null when no
	 * default is set. For example, a variable with default "5" becomes
	 * BpmVariableDefine.getValue(type, "5"). Returns an empty map when none are declared. A
	 * repeated key keeps the later value.
	 */
	private Map<String, Object> getProcStartVars(String defId) {
		Map<String, Object> params = new HashMap<String,Object>();
		List<IBpmVariableDefine> list = this.bpmDefineService.getVariableDefs(defId);
		if (BeanUtils.isEmpty(list))
			return params;
		for (IBpmVariableDefine varDef : list) {
			params.put(varDef.getKey(), BeanUtils.isEmpty(varDef.getDefaultVal()) ? null : BpmVariableDefine.getValue(varDef.getDataType(), varDef.getDefaultVal().toString()));
		}
		return params;
	}

/*
 * 1.流程定义 获取流程定义表单数据
 * 2.起始task 获取发起流程权限
 */
	@ApiOperation(value ="发起流程时获取表单和bo", notes = "发起流程时获取表单和bo" )
	@Override
	public APIResult<Map<String, Object>> getFormData(@ApiParam(name="defId",value="defId",required=true)@RequestParam(name ="defId",required=true)String defId,
												@ApiParam(name="proInstId",value="proInstId",required=false)@RequestParam(name ="proInstId",required=false)String proInstId) {
		APIResult<Map<String, Object>> result =new APIResult<Map<String, Object>>();
		Map<String, Object> map=new HashMap<String, Object>();
		logger.info("defId:"+defId+"====proInstId:"+proInstId);
		IDataObject dataObject=null;//表单数据
		IFormModel formModel=null;
		String permissions="";
		// True when no instance id is given, meaning a brand-new start rather than reopening a
		// draft or instance.
		boolean isStart=!StringUtil.isNotEmpty(proInstId);
		try {
			IBpmNodeDefine startNode =bpmDefineReader.getStartEvent(defId);//开始节点
			// Buttons always come from the start event, whether or not an instance id is given.
			List<Button> buttons = BpmButtonUtil.getButtons(startNode);
			//根据定义id获取表单定义
			formModel = this.bpmFormService.getByDefId(defId);
			// Only inner forms get BO data and a permission lookup. Other forms return with boData
			// null and permissions empty.
			if(BeanUtils.isNotEmpty(formModel) && FormCategory.INNER.equals(formModel.getType())){
				 //权限(根据formkey和nodeId获取权限)
				List<IBpmNodeDefine> firstNodes = this.bpmDefineReader.findStartNode(defId);
				// The first start node identifies the starting task. When there are none, flowKey
				// and nodeId are put into the rights map as null.
				IBpmNodeDefine firstStartNode= BeanUtils.isNotEmpty(firstNodes)?firstNodes.get(0):null;//起始节点----起始task
				//表单数据
				dataObject=getDataObject(proInstId,defId);
				Map<String, String> rightsMap=new HashMap<>();
				rightsMap.put("flowKey",BeanUtils.isNotEmpty(firstStartNode)?firstStartNode.getBpmProcDefine().getProcDefineKey():null);
				rightsMap.put("nodeId", BeanUtils.isNotEmpty(firstStartNode)?firstStartNode.getNodeId():null);
				// Permission is requested at NODE scope for the current user and this form key,
				// limited by the flow key and start node id.
				permissions = this.formRightsService.getPermission(new FormPermissionVo(RightsScope.NODE, ContextUtil.getCurrentUserId(),formModel.getKey(),rightsMap));
			}
			map.put("isStart", isStart);
			map.put("buttons",buttons);
			map.put("formModel",formModel);
			map.put("boData",BeanUtils.isNotEmpty(dataObject)?dataObject.getData():null);
			map.put("permissions",permissions);
			// Always sent as an empty map.
			Map<String, Object> attributes = Maps.newHashMap();
			map.put("attributes", attributes);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			// Unlike the other endpoints, the cause carries the full stack trace. The map is still
			// returned, so it may hold only the entries set before the failure.
			result.setCause(ExceptionUtil.getStackTraceAsString(e));
		}
		result.setData(map);
		return result;
	}

	/**
	 * 获取表单数据，当传入了proInstId则尝试获取业务实体的数据
	 */
	private IDataObject getDataObject(String proInstId,String defId) {
	    IDataObject dataObject =null;
		// With an instance id, only the running instance record is loaded and handed to the BO
		// service. History is not consulted. Without one, data is loaded from the definition.
		if (StringUtil.isNotEmpty(proInstId)) {
			dataObject = this.bpmBoService.getDataByInst(this.bpmInstRepository.get(proInstId));//通过流程实例加载BO实体数据
		} else {
			dataObject = this.bpmBoService.getDataByDefId(defId);//加载BO实体数据
		}
		return dataObject;
	}

	@ApiOperation(value ="流程实例" ,notes = "流程实例" )
	@Override
	public APIResult<Map<String, Object>> instFormInfo(@ApiParam(name="instId",value="instId",required=true)@RequestParam(name = "instId", required = true)String instId) {
		APIResult<Map<String, Object>> result =new APIResult<Map<String, Object>>();
		Map<String, Object> map=new HashMap<String, Object>();
		logger.info("id:" + instId+"====");
		try {
			String userId = ContextUtil.getCurrentUserId();
			// The service result replaces the local map. On failure the empty map is returned.
			// Appending "" turns a null message into the text "null".
			map = this.bpmFormService.instFormInfoByInstId(instId, userId);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage()+"");
		}
		result.setData(map);
		return result;
	}


	@ApiOperation(value = "流程审批历史", notes = "流程审批历史" )
	@Override
	public APIResult<List<IBpmTaskApproval>> flowHistory(@ApiParam(name="flowHistoryVo",value="flowHistoryVo",required=true)@RequestBody(required=true) FlowHistoryVo flowHistoryVo, BindingResult validatorResult) {
		APIResult<List<IBpmTaskApproval>> result =new APIResult<List<IBpmTaskApproval>>();
		try {
			String instId = flowHistoryVo.getInstId();
			String taskId = flowHistoryVo.getTaskId();
			String defKey = flowHistoryVo.getDefKey();
			String bizKey = flowHistoryVo.getBizKey();
			// The task id is used only when instId is missing. The instance id is then read from
			// the task record.
			if (StringUtil.isEmpty(instId) && StringUtil.isNotEmpty(taskId)) {
				instId = this.bpmTaskService.getByTaskId(taskId).getProcInstId();
			}
			// When defKey and bizKey both match an instance, that id overrides any instId found
			// earlier. For example, instId "A" with a defKey and bizKey that resolve to "B"
			// queries "B".
			if (StringUtil.isNotEmpty(defKey) && StringUtil.isNotEmpty(bizKey)) {
				IBpmProcInst po = bpmInstRepository.getByDefKeyBizKey(defKey, bizKey);
				if (BeanUtils.isNotEmpty(po)) {
					instId = po.getId();
				}
			}
			// History is fetched for the current user, with the first skipped step ignored, and
			// auditor info is then added to each opinion.
			List<IBpmTaskApproval> bpmTaskOpinions = this.bpmApprovalService.setAuditorInfo(this.bpmApprovalService.findApprovalHisIgnoreFirstSkip(instId,ContextUtil.getCurrentUserId()));
			result.setData(bpmTaskOpinions);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}


	@ApiOperation(value ="流程审批历史" ,notes = "流程审批历史-会签任务" )
	@Override
	public APIResult<List<IBpmTaskApproval>> flowHistorySign(@ApiParam(name="batch",value="batch",required=true)@RequestParam(name = "batch", required = true)String batch) {
		APIResult<List<IBpmTaskApproval>> result =new APIResult<List<IBpmTaskApproval>>();
		try {
			// Countersign history is selected by batch id and enriched with auditor info in the
			// same way.
			List<IBpmTaskApproval> bpmTaskOpinions = this.bpmApprovalService.setAuditorInfo(this.bpmApprovalService.findSignApprovalHis(batch));
			result.setData(bpmTaskOpinions);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}

	@ApiOperation(value ="流程审批历史" ,notes = "流程审批历史-外部子流程" )
	@Override
	public APIResult<List<List<IBpmTaskApproval>>> flowHistoryCallSub(@ApiParam(name="instId",value="instId",required=true)@RequestParam(name = "instId", required = true)String procInstanceId,
																@ApiParam(name="nodeId",value="nodeId",required=true)@RequestParam(name = "nodeId",required = true)String nodeId) {
		APIResult<List<List<IBpmTaskApproval>>> result =new APIResult<List<List<IBpmTaskApproval>>>();
		try {
			// Returns one opinion list per called sub-process run at the node. No auditor info is
			// added.
			List<List<IBpmTaskApproval>> bpmTaskOpinions = this.bpmApprovalService.findCallSubApprovalHis(procInstanceId,nodeId);
			result.setData(bpmTaskOpinions);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}

	@ApiOperation(value = "流程图", notes = "流程图")
	@Override
	public APIResult<Map<String, Object>> flowImage(@ApiParam(name="id",value="id",required=true)@RequestParam(name = "id", required = true)String id,
											  @ApiParam(name="defKey",value="defKey",required=true)@RequestParam(name = "defKey",required = true)String defKey,
											  @ApiParam(name="bizKey",value="bizKey",required=true)@RequestParam(name = "bizKey",required = true) String bizKey){
		APIResult<Map<String, Object>> result =new APIResult<Map<String, Object>>();
		try{
			// As in flowHistory, a matching defKey and bizKey replaces the id passed in.
			if (StringUtil.isNotEmpty(defKey) && StringUtil.isNotEmpty(bizKey)) {
				IBpmProcInst po = bpmInstRepository.getByDefKeyBizKey(defKey, bizKey);
				if (BeanUtils.isNotEmpty(po)) {
					id = po.getId();
				}
			}
			Map<String, Object> flowImageMap = getFlowImage(id);
			result.setData(flowImageMap);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}",e.getMessage(),e);
		}
		return result;
	}

	/**
	 * Tries running instances first, then history, and loads the layout of whichever record is
	 * found. With an empty or unknown id, only instId and the status colors are filled, and
	 * bpmProcInst and bpmDefLayout are null.
	 */
	private Map<String, Object> getFlowImage(String id) {
		Map<String, Object> getFlowImageMap=Maps.newHashMap();
		BpmInstPo bpmInstPo=null;
		BpmInstHisPo bpmInstHisPo=null;
		BpmDefLayout bpmDefLayout=null;
		if (StringUtil.isNotEmpty(id)) {
			bpmInstPo = this.bpmInstRepository.get(id);
			if (BeanUtils.isEmpty(bpmInstPo)) {
				bpmInstHisPo = this.bpmInstHisRepository.get(id);
			}
			if (BeanUtils.isNotEmpty(bpmInstPo) || BeanUtils.isNotEmpty(bpmInstHisPo)) {
				// Reaching here guarantees one record is non-null, so the history branch cannot
				// dereference null.
				String defId = BeanUtils.isNotEmpty(bpmInstPo) ? bpmInstPo.getProcDefId() : bpmInstHisPo.getProcDefId();
				bpmDefLayout = this.diagramService.getLayoutByDefId(defId);
			}
		}
		// The status color legend is always included, whether or not an instance was found.
		List<BpmProcessStatusColor> list = FlowStatusColorUtil.getProcessStatusColorList();
		getFlowImageMap.put("bpmProcInst", BeanUtils.isNotEmpty(bpmInstPo)?bpmInstPo:bpmInstHisPo);
		// Echoes the id actually used, which may be the one resolved from defKey and bizKey.
		getFlowImageMap.put("instId", id);
		getFlowImageMap.put("bpmDefLayout", bpmDefLayout);
		getFlowImageMap.put("statusColorList", list);
		return getFlowImageMap;
	}

}
