/*
 * Exposes the notification receiver records through paged query, detail, save and batch delete,
 * each delegating to BpmOperNotifyRecerRepository. It follows the same shape as the notification
 * provider: each method fills a fresh APIResult, and on any exception it sets the BPMN error
 * state, message and cause and logs instead of rethrowing. Unlike that provider, it adds no
 * current-user filter, applies no builder step, has no read marking, and saves and deletes without
 * cascading.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmOperNotifyRecerMgrService;
import com.lc.ibps.bpmn.api.IBpmOperNotifyRecerService;
import com.lc.ibps.bpmn.domain.BpmOperNotifyRecer;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;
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
 * 流程通知接收列表控制器类
 *
 */
@Api(tags = {"流程通知接收列表"}, value = "流程通知接收列表控制类")
@Service
public class BpmOperNotifyRecerProvider extends GenericProvider implements IBpmOperNotifyRecerService,IBpmOperNotifyRecerMgrService {
	
	// Serves both Po reads and, through newInstance, the domain objects used for save and delete.
	@Resource
	private BpmOperNotifyRecerRepository bpmOperNotifyRecerRepository;
	
	/**
	 * 查询数据列表（分页条件查询）数据
	 * 
	 * @param request
	 * 			传入查询请求json字符串对象
	 * @return APIResult<APIPageList<BpmOperNotifyRecerPo>>
	 * 			返回结果
	 */
	@ApiOperation(value = "【流程通知接收列表】列表", notes = "【流程通知接收列表】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmOperNotifyRecerPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)
					APIRequest request){
		APIResult<APIPageList<BpmOperNotifyRecerPo>> result = new APIResult<APIPageList<BpmOperNotifyRecerPo>>();
		try {
			// The filter comes only from the request, with no user scoping added. Callers see
			// every receiver row that their own criteria match.
			QueryFilter queryFilter = getQuerFilter(request);
			List<BpmOperNotifyRecerPo> bpmOperNotifyRecerList = bpmOperNotifyRecerRepository.query(queryFilter);
			// Wraps the repository list in the paging structure provided by GenericProvider.
			APIPageList<BpmOperNotifyRecerPo> apiPageList = getAPIPageList(bpmOperNotifyRecerList);
			result.setData(apiPageList);
		}catch(Exception e){
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/oper/notify/recer/query",e);
		}
		return result;
	}
	
	/**
	 * 查询数据明细（指定id）
	 * 
	 * @param id
	 * 			查询id
	 * @return APIResult<BpmOperNotifyRecerPo>
	 * 			返回结果
	 */
	@ApiOperation(value = "【流程通知接收列表】明细页面", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmOperNotifyRecerPo> get(@ApiParam(name="id",value = "查询id",required = true) @RequestParam(name = "id",required = true)String id){
		APIResult<BpmOperNotifyRecerPo> result = new APIResult<BpmOperNotifyRecerPo>();
		try {
			// There is no not-found check. Whatever the repository returns for the id, including
			// null, is set as data, and the result's state is left untouched.
			BpmOperNotifyRecerPo bpmOperNotifyRecer = bpmOperNotifyRecerRepository.get(id);
			result.setData(bpmOperNotifyRecer);
		}catch(Exception e){
			// Failures keep the result's data unset and report the exception text as the cause.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/oper/notify/recer/get",e);
		}
		return result;
	}
	
	/**
	 * 保存数据
	 * 
	 * @param bpmOperNotifyRecerPo
	 * 			保存的数据
	 * @return APIResult<Void>
	 * 			返回结果
	 */
	@ApiOperation(value = "保存信息", notes = "保存【流程通知接收列表】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmOperNotifyRecerPo", value = "保存的数据",required = true) @RequestBody(required = true) @Valid BpmOperNotifyRecerPo bpmOperNotifyRecerPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();  
		try{  
			// Wraps the validated body in a domain object. Plain save writes only this receiver
			// record, with no cascading to related data.
			BpmOperNotifyRecer bpmOperNotifyRecer = bpmOperNotifyRecerRepository.newInstance(bpmOperNotifyRecerPo);
			bpmOperNotifyRecer.save();
			result.setMessage("保存流程通知接收列表成功");
		}catch(Exception e){   
			result.setState(StateEnum.ERROR_BPMN.getCode());   
			result.setMessage(StateEnum.ERROR_BPMN.getText());  
			result.setCause("对流程通知接收列表操作失败," + e.getMessage());   
			logger.error("对流程通知接收列表操作失败，" + e.getMessage(),e);  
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
	@ApiOperation(value = "批量删除", notes = "批量删除【流程通知接收列表】记录")
	public APIResult<Void> remove(@ApiParam(name="id",value = "查询id",required = true) @RequestParam(name = "id",required = true)String[] ids) {
		APIResult<Void> result = new APIResult<Void>();  
		try{  
			// A bare domain instance is enough here because deleteByIds takes the ids directly.
			// Each id in the array goes into the same delete call.
			BpmOperNotifyRecer bpmOperNotifyRecer = bpmOperNotifyRecerRepository.newInstance();
			bpmOperNotifyRecer.deleteByIds(ids);
			result.setMessage("删除流程通知接收列表成功");
		}catch(Exception e){   
			// Both the cause and the log line carry a fixed prefix before the exception text, so
			// delete failures stand apart from save failures in the log.
			result.setState(StateEnum.ERROR_BPMN.getCode());   
			result.setMessage(StateEnum.ERROR_BPMN.getText());  
			result.setCause("删除流程通知接收列表失败，" + e.getMessage());   
			logger.error("删除流程通知接收列表失败，" + e.getMessage(),e);  
		}   
		return result;
	}
	
}
