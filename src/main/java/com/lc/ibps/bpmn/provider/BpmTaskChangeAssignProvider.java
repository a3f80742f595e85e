/*
 * Handles the task change-candidate records: paged query, fetch by id, save and batch delete.
 * Reads go straight through BpmTaskChangeAssignRepository, while writes first wrap data in a
 * BpmTaskChangeAssign domain object from the repository's newInstance and then call its save or
 * deleteByIds. Each method catches any exception and reports it with the ERROR_BPMN state code and
 * text, plus the exception message as the cause, and logs it.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignService;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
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
 * 
 * <pre>
 * 作用：流程任务变更候选人Service接口实现
 * </pre>
 * 
 */
@Api(tags = "任务变更候选人", value = "任务变更候选人控制类")
@Service
public class BpmTaskChangeAssignProvider extends GenericProvider implements IBpmTaskChangeAssignService, IBpmTaskChangeAssignMgrService {

	/**
	 * Single repository shared by all four methods, used both for queries and as a factory for
	 * domain objects.
	 */
	@Resource
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;

	/**
	 * Turns the request into a QueryFilter, runs the repository query and wraps the list as an
	 * APIPageList.
	 */
	@ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTaskChangeAssignPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskChangeAssignPo>> result = new APIResult<APIPageList<BpmTaskChangeAssignPo>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			List<BpmTaskChangeAssignPo> bpmTaskChangeAssignList = this.bpmTaskChangeAssignRepository.query(queryFilter);
			APIPageList<BpmTaskChangeAssignPo> apiPageList = getAPIPageList(bpmTaskChangeAssignList);
			result.setData(apiPageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/task/change/assign/query", e);
		}
		return result;
	}

	/**
	 * Returns whatever the repository gives for the id as data. Errors are logged with the same
	 * path string as query.
	 */
	@ApiOperation(value = "【任务变更候选人】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmTaskChangeAssignPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskChangeAssignPo> result = new APIResult<BpmTaskChangeAssignPo>();
		try {
			BpmTaskChangeAssignPo bpmTaskChangeAssign = this.bpmTaskChangeAssignRepository.get(id);
			result.setData(bpmTaskChangeAssign);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("/bpm/task/change/assign/query", e);
		}
		return result;
	}

	/**
	 * The posted PO is wrapped by newInstance into a domain object whose save writes it. The
	 * success message is set only after save returns without an exception.
	 */
	@ApiOperation(value = "保存信息", notes = "保存【任务变更候选人】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmTaskChangeAssignPo", value = "保存的数据", required = true) @RequestBody(required = true) @Valid BpmTaskChangeAssignPo bpmTaskChangeAssignPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmTaskChangeAssign bpmTaskChangeAssign = this.bpmTaskChangeAssignRepository.newInstance(bpmTaskChangeAssignPo);
			bpmTaskChangeAssign.save();
			result.setMessage("保存任务变更候选人成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			// The cause keeps a Chinese prefix in front of the exception message, so clients get a
			// readable reason; the log line uses the same wording.
			result.setCause("对任务变更候选人操作失败," + e.getMessage());
			logger.error("对任务变更候选人操作失败，" + e.getMessage(), e);
		}
		return result;
	}

	

	/**
	 * All ids arrive as one array and are handed to a single deleteByIds call.
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【任务变更候选人】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance is called with no PO, so the domain object serves only to run the delete
			// by the given ids.
			BpmTaskChangeAssign bpmTaskChangeAssign = this.bpmTaskChangeAssignRepository.newInstance();
			bpmTaskChangeAssign.deleteByIds(ids);
			// The success message is set only when deleteByIds returns normally; any failure goes
			// to the catch block instead.
			result.setMessage("删除任务变更候选人成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("删除任务变更候选人失败，" + e.getMessage());
			logger.error("删除任务变更候选人失败，" + e.getMessage(), e);
		}
		return result;
	}

}
