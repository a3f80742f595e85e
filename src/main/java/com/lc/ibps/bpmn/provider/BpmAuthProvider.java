/*
 * Handles process branch authorization records in the same shape as the provider above: a paged
 * query and an id lookup on the read side, save and batch delete on the write side. Reads go
 * straight to the repository, here through queryByFilter. Writes create a BpmAuth domain object
 * with newInstance and leave persistence to it. No exception leaves a method; each is logged and
 * mapped to the BPMN error state in the returned APIResult.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAuthMgrService;
import com.lc.ibps.bpmn.api.IBpmAuthService;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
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
 * 描述：【流程分管授权】ServiceImpl接口
 * </pre>
 *
 */
@Api(tags = "流程分管授权", value = "流程分管授权控制类")
@Service
public class BpmAuthProvider extends GenericProvider implements IBpmAuthService, IBpmAuthMgrService {

	/**
	 * Injected by Spring; it serves both reads and the creation of the BpmAuth domain objects that
	 * write.
	 */
	@Resource
	private BpmAuthRepository bpmAuthRepository;


	@ApiOperation(value = "【流程分管授权】列表", notes = "【流程分管授权】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAuthPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAuthPo>> result = new APIResult<APIPageList<BpmAuthPo>>();
		try {
			// Rows come from queryByFilter rather than query, and the inherited helper then wraps
			// them into a page envelope.
			QueryFilter queryFilter = getQuerFilter(request);
			List<BpmAuthPo> bpmAuthList = bpmAuthRepository.queryByFilter(queryFilter);
			APIPageList<BpmAuthPo> apiPageList = getAPIPageList(bpmAuthList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// Any exception sets the BPMN error code and text, keeps the exception message as the
			// cause, and leaves the data unset.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}

		return result;
	}

	@ApiOperation(value = "【流程分管授权】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmAuthPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAuthPo> result = new APIResult<BpmAuthPo>();
		try {
			// The record is returned as the repository gives it, with no not-found handling.
			BpmAuthPo bpmAuth = bpmAuthRepository.get(id);
			result.setData(bpmAuth);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}

		return result;
	}
	//+++++++++++++++++++++++++++++++++++++ Manager +++++++++++++++++++++++++++++++++++++

	@ApiOperation(value = "保存信息", notes = "保存【流程分管授权】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentDefPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmAuthPo bpmAuthPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The posted object becomes a domain object that saves itself; validatorResult is not
			// consulted.
			BpmAuth bpmAuth = bpmAuthRepository.newInstance(bpmAuthPo);
			bpmAuth.save();
			result.setMessage("保存流程分管授权成功");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			// The cause puts a fixed failure text in front of the exception message, so the failed
			// save can be told apart from other errors.
			result.setCause("对流程分管授权操作失败" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程分管授权】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids",required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An instance built without data runs the batch delete for every id in a single call.
			BpmAuth bpmAuth = bpmAuthRepository.newInstance();
			bpmAuth.deleteByIds(ids);
			result.setMessage("删除流程分管授权成功");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			// The failure text is put in front of the exception message, marking the delete as the
			// failed step.
			result.setCause("删除流程分管授权失败" + e.getMessage());
		}
		return result;
	}

}
