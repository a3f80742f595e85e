/*
 * Serves trigger-flow configuration: a paged list, loading, saving and batch-deleting records
 * together with their parameter lists, and three read endpoints that fill a mapping screen. Each
 * endpoint catches any exception and reports it in the returned APIResult through the ERROR_BPMN
 * state, message and cause, rather than throwing. save reads a JSON string, separates the nested
 * parameter array from the flow fields, and reattaches it before the cascade save. srcRead and
 * destRead both end in getAttrs, which looks up the business-object attributes for a process;
 * dataRead returns the parameter mappings already saved.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.bpmn.api.IBpmTrigerFlowService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "触发新流程", value = "触发新流程控制类")
@Service
public class BpmTrigerFlowProvider extends GenericProvider implements IBpmTrigerFlowService {
    @Resource
    private BpmTrigerFlowRepository bpmTrigerFlowRepository;
    /**
     * Resolves a defId into a process definition whose extend define holds the business-object key
     * and version that getAttrs looks up.
     */
    @Resource
    private IBpmDefineReader reader;
    /**
     * Used to turn a defKey into a definition record, both to get its defId and to detect that the
     * process no longer exists.
     */
    @Resource
    private BpmDefineRepository bpmDefineRepository;
    @Resource
    private BoDefRepository boDefRepository;

    @ApiOperation(value = "【触发新流程】列表", notes = "【触发新流程】列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmTrigerFlowPo>> query(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmTrigerFlowPo>> result = new APIResult<APIPageList<BpmTrigerFlowPo>>();
        try {
            // On success the result's state is left as created and only the data is set; on
            // failure the data stays unset and the cause holds the raw exception message.
            QueryFilter queryFilter = getQuerFilter(request);
            List<BpmTrigerFlowPo> bpmTrigerFlowList = bpmTrigerFlowRepository.query(queryFilter);
            APIPageList<BpmTrigerFlowPo> apiPageList = getAPIPageList(bpmTrigerFlowList);
            result.setData(apiPageList);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("/bpm/triger/flow/query", e);

        }
        return result;
    }

    @ApiOperation(value = "【触发新流程】明细页面", notes = "根据id查询对象信息")
    @Override
    public APIResult<BpmTrigerFlowPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
        APIResult<BpmTrigerFlowPo> result = new APIResult<BpmTrigerFlowPo>();
        try {
            // The cascade load is the read-side counterpart of saveCascade and deleteByIdsCascade
            // used below.
            BpmTrigerFlowPo bpmTrigerFlow = bpmTrigerFlowRepository.loadCascade(id);
            result.setData(bpmTrigerFlow);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause(e.getMessage());
            logger.error("/bpm/triger/flow/get", e);
        }
        return result;
    }

    @ApiOperation(value = "保存信息", notes = "保存【触发新流程】信息")
    @Override
    public APIResult<Void> save(@ApiParam(name = "request", value = "传入保存请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // getFromRequest has already put the parameter list on the po, so it travels into the
            // domain object that newInstance builds.
            BpmTrigerFlowPo bpmTrigerFlowPo = getFromRequest(request);
            BpmTrigerFlow bpmTrigerFlow = bpmTrigerFlowRepository.newInstance(bpmTrigerFlowPo);
            bpmTrigerFlow.saveCascade();
            result.setMessage("保存触发新流程成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("对触发新流程操作失败," + e.getMessage());
            logger.error("对触发新流程操作失败，" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Expects a "json" request field holding one object. The order of the next two calls matters:
     * getBpmTrigerParamPoList removes the array key from jsonObj, so the flow po is mapped without
     * it. For example, {"id":"1","bpmTrigerParamPoList":[{...}]} yields one parameter, and the
     * flow po is then built from {"id":"1"} alone.
     */
    private BpmTrigerFlowPo getFromRequest(APIRequest request) {
        String json = RequestUtil.getString(request, "json");
        JSONObject jsonObj = JSONObject.fromObject(json);
        List<BpmTrigerParamPo> bpmTrigerParamPoList = getBpmTrigerParamPoList(jsonObj);
        BpmTrigerFlowPo bpmTrigerFlowPo = getBpmTrigerFlowPo(jsonObj);
        bpmTrigerFlowPo.setBpmTrigerParamPoList(bpmTrigerParamPoList);
        return bpmTrigerFlowPo;
    }

    private BpmTrigerFlowPo getBpmTrigerFlowPo(JSONObject jsonObj) {
        return JsonUtil.getDTO(jsonObj.toString(), BpmTrigerFlowPo.class);
    }

    private List<BpmTrigerParamPo> getBpmTrigerParamPoList(JSONObject jsonObj) {
        // With no array key the method returns null, so the flow po's list is set to null rather
        // than to an empty list.
        if (!jsonObj.containsKey("bpmTrigerParamPoList")) {
            return null;
        }
        List<BpmTrigerParamPo> rs = JsonUtil.getDTOList(jsonObj.getJSONArray("bpmTrigerParamPoList").toString(), BpmTrigerParamPo.class);
        // discard changes jsonObj in place. That is what keeps the array out of the later mapping
        // onto BpmTrigerFlowPo.
        jsonObj.discard("bpmTrigerParamPoList");
        return rs;
    }

    @ApiOperation(value = "批量删除", notes = "批量删除【触发新流程】记录")
    @Override
    public APIResult<Void> remove(@ApiParam(name = "id", value = "删除id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            BpmTrigerFlow bpmTrigerFlow = bpmTrigerFlowRepository.newInstance();
            bpmTrigerFlow.deleteByIdsCascade(ids);
            result.setMessage("删除触发新流程成功");
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("删除触发新流程失败，" + e.getMessage());
            logger.error("删除触发新流程失败，" + e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "读取源数据属性", notes = "读取源数据属性")
    @Override
    public APIResult<Map<String, Object>> srcRead(@ApiParam(name = "defId", value = "defid", required = true) @RequestParam(name = "defId", required = true) String defId) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        String msg = "";
        List<BoAttributePo> attrs = null;
        try {
            IBpmProcDefine<? extends IBpmProcExtendDefine> bpmProcDefine = reader.getBpmProcDefine(defId);
            // The cast requires the reader to return a BpmProcExtendDefine. Any other type throws
            // ClassCastException, which the catch below turns into an error result.
            BpmProcExtendDefine bpmProcExt = (BpmProcExtendDefine) bpmProcDefine.getBpmProcExtendDefine();
            ProcBoDefine boDefine = bpmProcExt.getBoDefine();
            if (BeanUtils.isEmpty(boDefine)) {
                msg = "流程未配置业务对象";
            } else {
                attrs = getAttrs(boDefine);
                if (BeanUtils.isEmpty(attrs)) {
                    msg = "业务对象数据为空";
                }
            }
            // attrs is stored as a JSON string, not as a list, so callers must parse the "attrs"
            // value. Both null and an empty list become "[]".
            String rs = BeanUtils.isEmpty(attrs) ? "[]" : JSONArray.fromObject(attrs).toString();
            Map<String, Object> srcReadMap = Maps.newHashMap();
            srcReadMap.put("attrs", rs);
            result.setMessage(msg);
            result.setData(srcReadMap);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("流程业务对象查询失败，" + e.getMessage());
            logger.error("流程业务对象查询失败，" + e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation(value = "读取目标数据属性", notes = "读取目标数据属性")
    @Override
    public APIResult<Map<String, Object>> destRead(@ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true) String defKey) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        String msg = "";
        List<BoAttributePo> attrs = null;
        try {
            BpmDefinePo bpmDefinePo = bpmDefineRepository.getByDefKey(defKey);
            if (BeanUtils.isEmpty(bpmDefinePo)) {
                msg = "流程已被删除";
            } else {
                IBpmProcDefine<? extends IBpmProcExtendDefine> bpmProcDefine = reader.getBpmProcDefine(bpmDefinePo.getDefId());
                BpmProcExtendDefine bpmProcExt = (BpmProcExtendDefine) bpmProcDefine.getBpmProcExtendDefine();
                ProcBoDefine boDefine = bpmProcExt.getBoDefine();
                if (BeanUtils.isEmpty(boDefine)) {
                    msg = "流程未配置业务对象";
                } else {
                    attrs = getAttrs(boDefine);
                    if (BeanUtils.isEmpty(attrs)) {
                        msg = "业务对象数据为空";
                    }
                }
            }
            String rs = BeanUtils.isEmpty(attrs) ? "[]" : JSONArray.fromObject(attrs).toString();
            Map<String, Object> destReadMap = Maps.newHashMap();
            destReadMap.put("attrs", rs);
            result.setData(destReadMap);
            result.setMessage(msg);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("流程业务对象查询失败，" + e.getMessage());
            logger.error("流程业务对象查询失败，" + e.getMessage(), e);
        }
        return result;
    }

    private List<BoAttributePo> getAttrs(ProcBoDefine boDefine) {
        // The attributes are looked up by both key and version from the process's binding, so a
        // process bound to an older version gets that version's attributes.
        BoDefPo boPo = boDefRepository.getByCode(boDefine.getKey(), boDefine.getVersion());
        // Returns null both when no definition exists and when it has no attributes. Callers test
        // with isEmpty, so they treat the two cases the same.
        if (!BeanUtils.isEmpty(boPo) && !BeanUtils.isEmpty(boPo.getAttrList())) {
            return boPo.getAttrList();
        }
        return null;
    }

    @ApiOperation(value = "读取已配置数据属性", notes = "读取已配置数据属性")
    @Override
    public APIResult<Map<String, Object>> dataRead(@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId, @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId, @ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true) String defKey) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        String msg = "";
        List<BpmTrigerParamPo> attrs = null;
        try {
            BpmDefinePo bpmDefinePo = bpmDefineRepository.getByDefKey(defKey);
            if (BeanUtils.isEmpty(bpmDefinePo)) {
                msg = "触发流程已被删除";
            } else {
                BpmTrigerFlowPo po = bpmTrigerFlowRepository.getByDefIdNodeIdKey(defId, nodeId, defKey);
                // A missing record and a record without parameters both give the "no data"
                // message, and "attrs" is "[]".
                if (BeanUtils.isEmpty(po) || BeanUtils.isEmpty(po.getBpmTrigerParamPoList())) {
                    msg = "触发流程数据映射暂无数据";
                } else {
                    attrs = po.getBpmTrigerParamPoList();
                }
            }
            // Serialized the same way as in srcRead and destRead, so the screen parses all three
            // "attrs" values alike.
            String rs = BeanUtils.isEmpty(attrs) ? "[]" : JSONArray.fromObject(attrs).toString();
            Map<String, Object> dataReadMap = Maps.newHashMap();
            dataReadMap.put("attrs", rs);
            result.setData(dataReadMap);
            result.setMessage(msg);
        } catch (Exception e) {
            result.setState(StateEnum.ERROR_BPMN.getCode());
            result.setMessage(StateEnum.ERROR_BPMN.getText());
            result.setCause("流程业务对象查询失败，" + e.getMessage());
            logger.error("流程业务对象查询失败，" + e.getMessage(), e);
        }
        return result;
    }
}
