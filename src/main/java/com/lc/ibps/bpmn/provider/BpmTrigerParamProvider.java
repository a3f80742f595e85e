/*
 * Provides list, get, save and batch-delete endpoints for single trigger parameter records,
 * without going through their parent flow. Each method wraps one repository or domain call and
 * turns any exception into an ERROR_BPMN result with a cause, rather than propagating it. Unlike
 * the flow provider, save binds the parameter po straight from the request body, and delete does
 * not cascade.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmTrigerParamMgrService;
import com.lc.ibps.bpmn.api.IBpmTrigerParamService;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;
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

@Api(tags = "触发参数", value = "触发参数控制类")
@Service
public class BpmTrigerParamProvider extends GenericProvider implements IBpmTrigerParamService, IBpmTrigerParamMgrService {
    @Resource
    private BpmTrigerParamRepository bpmTrigerParamRepository;

    @ApiOperation(value = "【触发参数】列表", notes = "【触发参数】列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmTrigerParamPo>> query(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmTrigerParamPo>> result = new APIResult<APIPageList<BpmTrigerParamPo>>();
        try {
            // The filter is built from the request by the inherited helper, and the matching rows
            // are wrapped as a page. On failure the cause is the raw exception message, without
            // the prefix that save and remove add.
            QueryFilter queryFilter = getQuerFilter(request);
            List<BpmTrigerParamPo> bpmTrigerParamList = bpmTrigerParamRepository.query(queryFilter);
            APIPageList<BpmTrigerParamPo> apiPageList = getAPIPageList(bpmTrigerParamList);
            result.setData(apiPageList);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("/bpm/triger/param/query", e);

        }
        return result;
    }

    @ApiOperation(value = "【触发参数】明细页面", notes = "根据id查询对象信息")
    @Override
    public APIResult<BpmTrigerParamPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
        APIResult<BpmTrigerParamPo> result = new APIResult<BpmTrigerParamPo>();
        try {
            // A plain get of one record. An unknown id yields whatever the repository returns, and
            // no error state is set here.
            BpmTrigerParamPo bpmTrigerParam = bpmTrigerParamRepository.get(id);
            result.setData(bpmTrigerParam);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("/bpm/triger/param/get", e);
        }
        return result;
    }

    @ApiOperation(value = "保存信息", notes = "保存【触发参数】信息")
    @Override
    public APIResult<Void> save(@ApiParam(name = "bpmTrigerParamPo", value = "操作的数据", required = true) @RequestBody(required = true) @Valid BpmTrigerParamPo bpmTrigerParamPo, BindingResult validatorResult) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // The po arrives already bound from the request body, so no JSON unpacking like the
            // flow provider's getFromRequest is needed. save persists only this one parameter
            // record.
            BpmTrigerParam bpmTrigerParam = bpmTrigerParamRepository.newInstance(bpmTrigerParamPo);
            bpmTrigerParam.save();
            result.setMessage("保存触发参数成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("对触发参数操作失败," + e.getMessage());
            logger.error("对触发参数操作失败，" + e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "批量删除", notes = "批量删除【触发参数】记录")
    @Override
    public APIResult<Void> remove(@ApiParam(name = "id", value = "删除id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            BpmTrigerParam bpmTrigerParam = bpmTrigerParamRepository.newInstance();
            // deleteByIds, not a cascade variant, is used here because a parameter record is
            // removed on its own.
            bpmTrigerParam.deleteByIds(ids);
            result.setMessage("删除触发参数成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("删除触发参数失败，" + e.getMessage());
            logger.error("删除触发参数失败，" + e.getMessage(), e);
        }
        return result;
    }
}
