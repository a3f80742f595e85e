/*
 * Serves list, get, save and batch-delete requests for process agent definitions. Reads query the
 * definition repository directly, and writes go through a domain object that the repository
 * creates. Every operation catches any exception and turns it into an APIResult carrying the
 * ERROR_BPMN code and text, with the exception message as the cause. It also logs the stack trace,
 * so no error leaves the method as an exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAgentDefMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentDefService;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;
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
 * <pre>
 * 描述：  流程代理定义相关操作接口
 * </pre>
 */
@Api(tags = "流程代理定义", value = "流程代理定义控制类")
@Service
public class BpmAgentDefProvider extends GenericProvider implements IBpmAgentDefService, IBpmAgentDefMgrService {
    /**
     * The single data source for all four operations, injected by the container.
     */
    @Resource
    private BpmAgentDefRepository bpmAgentDefRepository;

    @ApiOperation(value = "流程代理定义列表", notes = "流程代理定义列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmAgentDefPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmAgentDefPo>> result = new APIResult<APIPageList<BpmAgentDefPo>>();
        try {
            // The inherited helper builds the filter from the request body, the repository runs
            // it, and getAPIPageList wraps the rows as the page list in the response.
            QueryFilter queryFilter = getQuerFilter(request);
            List<BpmAgentDefPo> bpmAgentDefList = bpmAgentDefRepository.query(queryFilter);
            APIPageList<BpmAgentDefPo> apiPageList = getAPIPageList(bpmAgentDefList);
            result.setData(apiPageList);
        } catch (Exception e) {
            // This is the shared failure path: data stays unset and the state switches to the
            // ERROR_BPMN code.
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
    @Override
    public APIResult<BpmAgentDefPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {

        APIResult<BpmAgentDefPo> result = new APIResult<BpmAgentDefPo>();
        try {
            // Returns the stored persistence object without a domain wrapper; whatever the
            // repository returns is placed in the result.
            BpmAgentDefPo bpmAgentDef = bpmAgentDefRepository.get(id);
            result.setData(bpmAgentDef);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存信息", notes = "保存【流程代理定义】信息")
    @Override
    public APIResult<Void> save(@ApiParam(name = "bpmAgentDefPo", value = "流程代理定义对象", required = true) @RequestBody(required = true) BpmAgentDefPo bpmAgentDefPo, BindingResult validatorResult) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // newInstance binds the posted object to a domain instance, and save on that instance
            // performs the write; the success message is set only if save does not throw.
            BpmAgentDef bpmAgentDef = bpmAgentDefRepository.newInstance(bpmAgentDefPo);
            bpmAgentDef.save();
            result.setMessage("保存流程代理定义成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("{}", e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "批量删除", notes = "批量删除【流程代理定义】记录")
    @Override
    public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // An empty domain instance is enough here, because deleteByIds takes every target id
            // as its argument.
            BpmAgentDef bpmAgentDef = bpmAgentDefRepository.newInstance();
            bpmAgentDef.deleteByIds(ids);
            result.setMessage("删除流程代理定义成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            // Unlike the other operations, the cause and the log line here are prefixed with a
            // delete-failed message, so the failure is labelled in both the response and the log.
            result.setCause("删除流程代理定义失败，" + e.getMessage());
            logger.error("删除流程代理定义失败，" + e.getMessage(), e);
        }
        return result;
    }

}
