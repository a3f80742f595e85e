/*
 * Gives read-only access to approval history records: a paged, filtered list and a single lookup
 * by id, both handed to the approval repository. Each method builds its own result envelope. Any
 * exception becomes an error state, message and cause on that envelope instead of being thrown, so
 * callers must check the state rather than catch exceptions.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmApproveHisService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "流程审批", value = "流程审批历史控制类")
@Service
public class BpmApproveHisProvider extends GenericProvider implements IBpmApproveHisService {

	@Resource
	private BpmApproveRepository bpmApproveHisRepository;


	@ApiOperation(value = "【流程审批历史】列表", notes = "【流程审批历史】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmApprovePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmApprovePo>> result = new APIResult<APIPageList<BpmApprovePo>>();
		try {
			// The inherited helper turns the request into a filter, and the matching rows are then
			// wrapped into a page envelope.
			QueryFilter queryFilter = getQuerFilter(request);
			List<BpmApprovePo> bpmApproveHisList = bpmApproveHisRepository.query(queryFilter);
			APIPageList<BpmApprovePo> apiPageList = getAPIPageList(bpmApproveHisList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// setData is the last step in the try block, so on failure the data stays unset. The
			// result then carries the BPMN error code and text, with the exception message as its
			// cause.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}

		return result;
	}

	@ApiOperation(value = "【流程审批历史】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmApprovePo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmApprovePo> result = new APIResult<BpmApprovePo>();
		try {
			// Whatever the repository returns is placed in the result as is; no not-found check is
			// made here.
			BpmApprovePo bpmApproveHis = bpmApproveHisRepository.get(id);
			result.setData(bpmApproveHis);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}

		return result;
	}

}
