/*
 * Serves process notification records to the logged-in user: paged query, detail lookup that also
 * marks the record read, batch mark-read, save and batch delete. Every method delegates to
 * BpmOperNotifyRepository, either reading Po entities directly or getting a BpmOperNotify domain
 * object from newInstance for writes. The query and detail paths read the current user id from
 * ContextUtil and pass it to both the repository layer and BpmOperNotifyBuilder, so they rely on a
 * request context that carries a user. Each method catches every exception and turns it into a
 * BPMN error state, message and cause on the APIResult, and logs it instead of rethrowing.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmOperNotifyMgrService;
import com.lc.ibps.bpmn.api.IBpmOperNotifyService;
import com.lc.ibps.bpmn.builder.BpmOperNotifyBuilder;
import com.lc.ibps.bpmn.domain.BpmOperNotify;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 流程通知控制器类
 *
 */
@Api(tags = {"流程通知"}, value = "流程通知控制类")
@Service
public class BpmOperNotifyProvider extends GenericProvider implements IBpmOperNotifyService,IBpmOperNotifyMgrService {
	
	// Injected by name through @Resource. It supplies Po reads (query, get, loadCascade) and the
	// domain instances that carry out writes and read marking.
	@Resource
	private BpmOperNotifyRepository bpmOperNotifyRepository;
	
	/**
	 * 查询数据列表（分页条件查询）数据
	 * 
	 * @param request
	 * 			传入查询请求json字符串对象
	 * @return APIResult<APIPageList<BpmOperNotifyPo>>
	 * 			返回结果
	 */
	@ApiOperation(value = "【流程通知】列表", notes = "【流程通知】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmOperNotifyPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request){
		// A new result is built on each call, so on failure the caller gets this object carrying
		// error fields and no data rather than an exception.
		APIResult<APIPageList<BpmOperNotifyPo>> result = new APIResult<APIPageList<BpmOperNotifyPo>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			// Adds a "cuser" parameter holding the current user id on top of whatever filters the
			// request carried. How it narrows rows depends on the repository's query mapping.
			queryFilter.addParamsFilter("cuser",ContextUtil.getCurrentUserId());
			
			List<BpmOperNotifyPo> bpmOperNotifyList = bpmOperNotifyRepository.query(queryFilter);
			// Runs on the full list before it is wrapped for paging, so each element already holds
			// whatever the builder derives from the current user id when it is serialized.
			BpmOperNotifyBuilder.build(bpmOperNotifyList,ContextUtil.getCurrentUserId());
			APIPageList<BpmOperNotifyPo> apiPageList = getAPIPageList(bpmOperNotifyList);
			result.setData(apiPageList);
		}catch(Exception e){
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/oper/notify/query",e);
		}
		return result;
	}
	
	/**
	 * 查询数据明细（指定id），并标记为已读
	 * 
	 * @param id
	 * 			查询id
	 * @param show
	 * 			是否级联加载
	 * @return APIResult<BpmOperNotifyPo>
	 * 			返回结果
	 */
	@ApiOperation(value = "【流程通知】明细页面", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmOperNotifyPo> get(@ApiParam(name="id",value = "查询id",required = true) @RequestParam(name = "id",required = true)String id,
										  @ApiParam(name="show", value="show",required = true) @RequestParam(name="show",required = false) Boolean show){
		APIResult<BpmOperNotifyPo> result = new APIResult<BpmOperNotifyPo>();
		try {
			BpmOperNotifyPo bpmOperNotify = null;
			// Comparing with Boolean.TRUE copes with a missing "show" parameter. Null or false
			// loads the single record with get; only true uses loadCascade.
			if (Boolean.TRUE.equals(show)) {
				bpmOperNotify = bpmOperNotifyRepository.loadCascade(id);
			}else{
				bpmOperNotify = bpmOperNotifyRepository.get(id);
			}
			// Read marking goes through a fresh domain instance, not the loaded Po. It is called
			// with the requested id whether or not a record was found above, and before the
			// builder runs.
			BpmOperNotify bpmOperNotifyDomain = bpmOperNotifyRepository.newInstance();
			bpmOperNotifyDomain.read(id, ContextUtil.getCurrentUserId());
			
			// Also receives null if neither load found the id; the result then carries whatever
			// the builder leaves in that reference.
			BpmOperNotifyBuilder.build(bpmOperNotify,ContextUtil.getCurrentUserId());
			
			result.setData(bpmOperNotify);
		}catch(Exception e){
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/oper/notify/get",e);
		}
		return result;
	}
	
	/**
	 * 标记已读
	 * 
	 * @param ids
	 * 			流程通知id列表数组
	 * @return APIResult<Void>
	 * 			返回结果
	 */
	@ApiOperation(value = "【流程通知】标记已读", notes = "【流程通知】标记已读")
	@Override
	public APIResult<Void> readAll(@ApiParam(name="ids",value = "ids",required = true) 
	@RequestParam(name="ids",required = true)String[] ids){
		 APIResult<Void> result = new APIResult<Void>();  
		try{   
			// The array overload of read marks every id passed with the same current user id in
			// one call. An exception from any of them sends the whole request to the error branch.
			BpmOperNotify bpmOperNotifyDomain = bpmOperNotifyRepository.newInstance();
			bpmOperNotifyDomain.read(ids, ContextUtil.getCurrentUserId());
			     
		      result.setMessage("流程通知标记已读成功");
		}catch(Exception e){   
			result.setState(StateEnum.ERROR_BPMN.getCode());   
			result.setMessage(StateEnum.ERROR_BPMN.getText());  
			result.setCause("对流程通知标记已读失败," + e.getMessage());   
			logger.error("对流程通知标记已读失败，" + e.getMessage(),e);  
		}   
		return result;
	}
	
	/**
	 * 保存数据
	 * 
	 * @param bpmOperNotifyPo
	 * 			保存的数据
	 * @return APIResult<Void>
	 * 			返回结果
	 */
	@ApiOperation(value = "保存信息", notes = "保存【流程通知】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmOperNotifyPo", value = "保存的数据",required = true) @RequestBody(required = true) @Valid BpmOperNotifyPo bpmOperNotifyPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();  
		try{  
			// The request body is wrapped in a domain object, and saveCascade persists it together
			// with its dependent records.
			BpmOperNotify bpmOperNotify = bpmOperNotifyRepository.newInstance(bpmOperNotifyPo);
			bpmOperNotify.saveCascade();
			result.setMessage("保存流程通知成功");
		}catch(Exception e){   
			result.setState(StateEnum.ERROR_BPMN.getCode());   
			result.setMessage(StateEnum.ERROR_BPMN.getText());  
			result.setCause("对流程通知操作失败," + e.getMessage());   
			logger.error("对流程通知操作失败，" + e.getMessage(),e);  
		}
		
		return result;
	}

	/**
	 * 批量删除
	 * 
	 * @param ids
	 * 			id列表数组
	 * @return APIResult<Void>
	 * 			返回结果
	 */
	@Override
	@ApiOperation(value = "批量删除", notes = "批量删除【流程通知】记录")
	public APIResult<Void> remove(@ApiParam(name="id",value = "查询id",required = true) @RequestParam(name = "id",required = true)String[] ids) {
		APIResult<Void> result = new APIResult<Void>();  
		try{  
			// Uses the cascading delete, so dependent records for each id are removed along with
			// the notification itself.
			BpmOperNotify bpmOperNotify = bpmOperNotifyRepository.newInstance();
			bpmOperNotify.deleteByIdsCascade(ids);
			result.setMessage("删除流程通知成功");
		}catch(Exception e){   
			result.setState(StateEnum.ERROR_BPMN.getCode());   
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("删除流程通知失败，" + e.getMessage());   
			logger.error("删除流程通知失败，" + e.getMessage(),e);  
		}   
		return result;
	}
	
}
