/*
 * Serves list, get, save and batch-delete requests for process agent condition records through one
 * condition repository. Reads go straight to the repository, while writes go through a domain
 * instance that the repository's newInstance creates. All four operations wrap their work the same
 * way: they start with an empty APIResult and fill in data or a success message. On any exception
 * they set the ERROR_BPMN code and text, copy the exception message into the cause and log the
 * stack trace, so callers receive a result object rather than a thrown exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAgentConditionMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentConditionService;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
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
 * 流程代理条件相关操作接口
 * </pre>
 *
 */
@Api(tags = "流程代理条件", value = "流程代理条件")
@Service
public class BpmAgentConditionProvider extends GenericProvider implements IBpmAgentConditionService, IBpmAgentConditionMgrService {
    /**
     * Injected by the container; every operation either reads through this repository or builds
     * its domain object from it.
     */
    @Resource
    private BpmAgentConditionRepository bpmAgentConditionRepository;

    @ApiOperation(value = "流程代理条件列表", notes = "流程代理条件列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmAgentConditionPo>> query(
    		@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
    		@RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmAgentConditionPo>> result = new APIResult<APIPageList<BpmAgentConditionPo>>();
        try {
            // The inherited helper turns the request body into a QueryFilter, the repository runs
            // it, and getAPIPageList wraps the returned rows as the page sent back.
            QueryFilter queryFilter = getQuerFilter(request);
            List<BpmAgentConditionPo> bpmAgentConditionList = bpmAgentConditionRepository.query(queryFilter);
            APIPageList<BpmAgentConditionPo> apiPageList = getAPIPageList(bpmAgentConditionList);
            result.setData(apiPageList);
        } catch (Exception e) {
            // Any failure, from building the filter to running the query, lands here; the result
            // keeps no data and carries the ERROR_BPMN code instead of rethrowing.
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
    @Override
    public APIResult<BpmAgentConditionPo> get(
    		@ApiParam(name = "id", value = "查询id", required = true)
    		@RequestParam(name = "id", required = true) String id) {
        APIResult<BpmAgentConditionPo> result = new APIResult<BpmAgentConditionPo>();
        try {
            // The stored persistence object is returned as the repository gives it, with no domain
            // wrapping.
            BpmAgentConditionPo bpmAgentCondition = bpmAgentConditionRepository.get(id);
            result.setData(bpmAgentCondition);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存信息", notes = "保存【流程代理条件】信息")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmAgentConditionPo", value = "流程代理条件对象", required = true)
			@RequestBody(required = true) BpmAgentConditionPo bpmAgentConditionPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance binds the posted object to a domain instance whose save does the write;
			// the success message is only reached when save returns without throwing.
			BpmAgentCondition bpmAgentCondition = bpmAgentConditionRepository.newInstance(bpmAgentConditionPo);
			bpmAgentCondition.save();
			result.setMessage("保存流程代理条件成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}
		return result;
	}

    @ApiOperation(value = "批量删除", notes = "批量删除【流程代理条件】记录")
    @Override
    public APIResult<Void> remove(
    		@ApiParam(name = "ids", value = "删除id数组", required = true)
    		@RequestParam(name = "ids", required = false) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	// Deletion needs a domain instance but no data, so an empty one is used, and
        	// deleteByIds removes all the given ids in one call.
        	BpmAgentCondition bpmAgentCondition = bpmAgentConditionRepository.newInstance();
        	bpmAgentCondition.deleteByIds(ids);
            result.setMessage("删除流程代理条件成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }
}
