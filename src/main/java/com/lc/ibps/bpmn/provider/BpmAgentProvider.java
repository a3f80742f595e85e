/*
 * Handles list, get, save, batch-delete and enable/disable requests for process agents, with an
 * ownership rule: a user who is not a super administrator may only see or change agents they
 * delegated. Listing enforces this with an extra filter on the delegator column. Get, save, remove
 * and setEnable first call checkDelegator, which loads each targeted record and throws when its
 * delegator differs from the current user. Loaded agents pass through BpmAgentBuilder before being
 * returned, and saves and deletes use the cascade variants on the domain object. Failures become
 * an ERROR_BPMN result rather than an exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmAgentMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentService;
import com.lc.ibps.bpmn.builder.BpmAgentBuilder;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;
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

/**
 *
 * <pre>
 * 流程代理相关操作接口
 * </pre>
 *
 */
@Api(tags = "流程代理", value = "流程代理控制类")
@Service
public class BpmAgentProvider extends GenericProvider implements IBpmAgentService, IBpmAgentMgrService {
    /**
     * Used for the operations' own reads and writes and also for the ownership lookups in
     * checkDelegator.
     */
    @Resource
    private BpmAgentRepository bpmAgentRepository;

    @ApiOperation(value = "【流程代理】列表", notes = "【流程代理】列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmAgentPo>> query(
    		@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
    		@RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmAgentPo>> result = new APIResult<APIPageList<BpmAgentPo>>();
        try {
            QueryFilter queryFilter = getQuerFilter(request);
            // 非超级管理员只能查看自己委托的代理
            if(!ContextUtil.isSuper()){
            	// Narrows the request's own filter with an equality test on DELEGATOR_ID_ against
            	// the current user id before the query runs.
            	queryFilter.addFilter("DELEGATOR_ID_",ContextUtil.getCurrentUserId(),QueryOP.EQUAL);
            }
            List<BpmAgentPo> bpmAgentList = bpmAgentRepository.query(queryFilter);
            // The return value of build is not used, so its effect lands on the listed objects
            // themselves before they are paged.
            BpmAgentBuilder.build(bpmAgentList);
            APIPageList<BpmAgentPo> apiPageList = getAPIPageList(bpmAgentList);
            result.setData(apiPageList);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "根据id查询【流程代理】信息", notes = "根据id查询【流程代理】信息,id可为空")
    @Override
    public APIResult<BpmAgentPo> get(
    		@ApiParam(name = "id", value = "查询id", required = false)
    		@RequestParam(name = "id", required = false) String id) {
        APIResult<BpmAgentPo> result = new APIResult<BpmAgentPo>();
        try {
        	// The ownership check runs before the cascade load, so a non-super user asking for
        	// another user's agent gets an error result and no data.
        	checkDelegator(id);
            BpmAgentPo bpmAgent = bpmAgentRepository.loadCascade(id);
            BpmAgentBuilder.build(bpmAgent);
            result.setData(bpmAgent);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存【流程代理】信息", notes = "保存【流程代理】信息")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmAgentPo", value = "流程代理对象", required = true)
			@RequestBody(required = true) BpmAgentPo bpmAgentPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Checks ownership of any stored record with the posted id; when the lookup finds no
			// record, the check lets the save through.
			checkDelegator(bpmAgentPo.getId());
			BpmAgent bpmAgent = bpmAgentRepository.newInstance(bpmAgentPo);
			bpmAgent.saveCascade();// 级联保存
			result.setMessage("保存流程代理成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}
		return result;
	}

    @ApiOperation(value = "批量删除", notes = "批量删除【流程代理】记录")
    @Override
    public APIResult<Void> remove(
    		@ApiParam(name = "ids", value = "查询id数组", required = true)
    		@RequestParam(name = "ids", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	// Every id is checked before anything is deleted, so a single id owned by another
        	// delegator fails the whole batch and nothing is removed.
        	checkDelegator(ids);
        	BpmAgent bpmAgent = bpmAgentRepository.newInstance();
        	bpmAgent.deleteByIdsCascade(ids);
            result.setMessage("删除流程代理成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "设置流程代理", notes = "设置 流程代理 启用/禁用")
    @Override
    public APIResult<Void> setEnable(
    		@ApiParam(name = "id", value = "id", required = true)
    		@RequestParam(name = "id", required = true) String id,
    		@ApiParam(name = "isEnabled", value = "isEnabled", required = true)
    		@RequestParam(name = "isEnabled", required = true) String isEnabled) {
    	APIResult<Void> result = new APIResult<Void>();
    	String prefix="启用";
        try {
        	// Any isEnabled value other than BpmAgentPo.DISABLED is reported as enabling; the
        	// prefix only changes the message wording, and isEnabled itself is passed on
        	// unchanged.
        	if(BpmAgentPo.DISABLED.equals(isEnabled)){
        		prefix="禁用";
        	}
        	checkDelegator(id);
        	BpmAgent bpmAgent = bpmAgentRepository.newInstance();
        	bpmAgent.setEnable(id, isEnabled);
            result.setMessage(prefix+"流程代理成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
			// The prefix is decided before any call that can fail, so the cause and the log text
			// name the attempted action.
			result.setCause(prefix+"流程代理失败，" + e.getMessage());
			logger.error(prefix+"流程代理失败，{}", e.getMessage(), e);
        }
        return result;
    }

    /**
     * 非超级管理员只能操作自己委托的代理
     */
    private void checkDelegator(String... ids) {
    	if (ContextUtil.isSuper()) {
    		return;
    	}
    	// Each id is loaded one at a time; a missing record passes, and the first record whose
    	// delegator differs from the current user id throws IllegalStateException, which the
    	// calling operation turns into an error result.
    	for (String id : ids) {
    		BpmAgentPo bpmAgentPo = bpmAgentRepository.get(id);
    		if (bpmAgentPo != null && !ContextUtil.getCurrentUserId().equals(bpmAgentPo.getDelegatorId())) {
    			throw new IllegalStateException("只能操作自己委托的流程代理");
    		}
    	}
    }
}
