/*
 * Serves operations on common statement records: a paged listing limited to the caller's own
 * records, lookup by id, save, batch delete, a listing with optional action and current-user
 * filters, and marking one record as default. Each method creates an APIResult and hands the work
 * to the repository, to the service, or to a domain object from repository.newInstance. On any
 * exception it does not rethrow; it sets the ERROR_BPMN state code and text and puts the exception
 * message in the cause. Listing and saving read the current user from ContextUtil, so they depend
 * on a request context that carries a user.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmCommonStatmentMgrService;
import com.lc.ibps.bpmn.api.IBpmCommonStatmentService;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = { "常用语" }, value = "常用语控制类")
@Service
public class BpmCommonStatmentProvider extends GenericProvider implements IBpmCommonStatmentService,IBpmCommonStatmentMgrService {
	// Used for reads and to create the domain objects that perform batch deletes and set the
	// default.
	@Resource
	private BpmCommonStatmentRepository  bpmCommonStatmentRepository;
	// Used only by save; the string it returns becomes the success message.
	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;
	
	@ApiOperation(value = "【常用语】列表", notes = "【常用语】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmCommonStatmentPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)  APIRequest request) {
		APIResult<APIPageList<BpmCommonStatmentPo>> result = new APIResult<APIPageList<BpmCommonStatmentPo>>();
		try {
            // The inherited getQuerFilter turns the request into a QueryFilter; the creator
            // condition below is added on top of whatever filters the request already carries.
            QueryFilter queryFilter = getQuerFilter(request);
            User user = ContextUtil.getCurrentUser();
            // Only rows whose CREATE_BY_ equals the caller's user id are listed, whatever the
            // request asked for.
            queryFilter.addFilter("CREATE_BY_",user.getUserId(), QueryOP.EQUAL);
            List<BpmCommonStatmentPo> bpmCommonStatmentList = this.bpmCommonStatmentRepository.query(queryFilter);
            // Wraps the query result in the page structure returned to the client.
            APIPageList<BpmCommonStatmentPo> apiPageList = this.getAPIPageList(bpmCommonStatmentList);
            result.setData(apiPageList);
        } catch (Exception e) {
            // Data stays unset on failure; the client tells success from failure by the state
            // code, and the cause holds the raw exception message.
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		
		return result;
	}

	@ApiOperation(value = "【常用语】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmCommonStatmentPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true)  String id) {
		
		APIResult<BpmCommonStatmentPo> result = new APIResult<BpmCommonStatmentPo>();
		try {
			// The lookup uses the id alone; no creator condition is applied here.
			BpmCommonStatmentPo bpmCommonStatment =bpmCommonStatmentRepository.get(id);
            result.setData(bpmCommonStatment);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		return result;
	}

	@ApiOperation(value = "保存信息", notes = "保存【常用语】信息")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmCommonStatmentPo", value = "保存的数据", required = true) @RequestBody(required = true)  BpmCommonStatmentPo bpmCommonStatmentPo,
			BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The creator is overwritten with the current user id before saving, so any createBy
			// value sent by the client is replaced.
			bpmCommonStatmentPo.setCreateBy(ContextUtil.getCurrentUserId());
			String mes = bpmCommonStatmentService.save(bpmCommonStatmentPo);
            result.setMessage(mes);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            // The cause and the log entry both start with a fixed failure label before the
            // exception message.
            result.setCause("对常用语操作失败，" + e.getMessage());
            logger.error("对常用语操作失败，" + e.getMessage(), e);
        }
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【常用语】记录")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true)  String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A fresh domain object with no loaded record is enough here, because deleteByIds
			// works from the ids array it is given.
			BpmCommonStatment bpmCommonStatment =this. bpmCommonStatmentRepository.newInstance();
			bpmCommonStatment.deleteByIds(ids);
			// The success message is set only when deleteByIds returns without throwing.
			result.setMessage("删除常用语成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("删除常用语失败，" + e.getMessage());
            logger.error("删除常用语失败，" + e.getMessage(), e);
        }
		return result;
	}
	@ApiOperation(value = "queryIncludeNull", notes = "queryIncludeNull")
	@Override
	public APIResult<APIPageList<BpmCommonStatmentPo>> queryIncludeNull(
			@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmCommonStatmentPo>> result = new APIResult<APIPageList<BpmCommonStatmentPo>>();
		try {
            QueryFilter queryFilter = getQuerFilter(request);
            String action = request.getParameter("action");
            String curUser = request.getParameter("curUser");
            // A non-empty action is passed as a named query parameter through addParamsFilter, not
            // as a column condition; a null or empty action adds nothing.
            if(BeanUtils.isNotEmpty(action)){
            	queryFilter.addParamsFilter("action", action);
            }
            // The creator condition applies only when curUser is exactly "true"; a value such as
            // "TRUE" or "1" leaves the listing unrestricted by creator.
            if(BeanUtils.isNotEmpty(curUser) && "true".equals(curUser)){
            	queryFilter.addFilter("CREATE_BY_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
            }
            List<BpmCommonStatmentPo> bpmCommonStatmentList = this.bpmCommonStatmentRepository.queryIncludeNull(queryFilter);
            APIPageList<BpmCommonStatmentPo> apiPageList = this.getAPIPageList(bpmCommonStatmentList);
            result.setData(apiPageList);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}",e.getMessage(),e);
        }
		return result;
	}
	@ApiOperation(value = "设置默认常用语", notes = "设置默认常用语")
	@Override
	public APIResult<Void> setDefault(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true)  String id) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The record is loaded first and then wrapped, so setDefault acts on the record with
			// this id.
			BpmCommonStatmentPo po = bpmCommonStatmentRepository.get(id);
			BpmCommonStatment bpmCommonStatment =this. bpmCommonStatmentRepository.newInstance(po);
			bpmCommonStatment.setDefault();
			result.setMessage("设置默认常用语成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("设置默认常用语失败，" + e.getMessage());
            logger.error("设置默认常用语失败，" + e.getMessage(), e);
        }
		return result;
	}

}
