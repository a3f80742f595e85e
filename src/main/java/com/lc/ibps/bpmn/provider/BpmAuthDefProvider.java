/*
 * Serves process authorization definitions: a paged query and an id lookup for reading, and save
 * and batch delete for changes. Reads call the repository directly and return its persistence
 * objects. Writes first build a domain object through the repository's newInstance and let that
 * object save or delete. Every method wraps its outcome in an APIResult and turns any exception
 * into the BPMN error state, so failures show up as result fields, not thrown exceptions.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAuthDefMgrService;
import com.lc.ibps.bpmn.api.IBpmAuthDefService;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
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
 * 描述：【流程授权定义】ServiceImpl接口
 * </pre>
 *
 */
@Api(tags = "流程授权定义", value = "流程授权定义控制类")
@Service
public class BpmAuthDefProvider extends GenericProvider implements IBpmAuthDefService, IBpmAuthDefMgrService {

	/**
	 * This one repository serves as the query source for reads and as the factory for the domain
	 * objects that perform writes.
	 */
	@Resource
	private BpmAuthDefRepository bpmAuthDefRepository;


	@ApiOperation(value = "【流程授权定义】列表", notes = "【流程授权定义】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAuthDefPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAuthDefPo>> result = new APIResult<APIPageList<BpmAuthDefPo>>();
		try {
			// The inherited helper builds the filter from the request, and the matching rows are
			// wrapped into a page envelope for the response.
			QueryFilter queryFilter = getQuerFilter(request);
			List<BpmAuthDefPo> bpmAuthDefList = bpmAuthDefRepository.query(queryFilter);
			APIPageList<BpmAuthDefPo> apiPageList = getAPIPageList(bpmAuthDefList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// On failure the default state is replaced by the BPMN error code and text, and the
			// raw exception message becomes the cause.
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}

		return result;
	}

	@ApiOperation(value = "【流程授权定义】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmAuthDefPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAuthDefPo> result = new APIResult<BpmAuthDefPo>();
		try {
			// The repository result goes into the response unchanged; a missing id is not turned
			// into an error here.
			BpmAuthDefPo bpmAuthDef = bpmAuthDefRepository.get(id);
			result.setData(bpmAuthDef);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}

		return result;
	}
	//+++++++++++++++++++++++++++++++++++++ Manager +++++++++++++++++++++++++++++++++++++

	@ApiOperation(value = "保存信息", notes = "保存【流程授权定义】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAuthDefPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmAuthDefPo bpmAuthDefPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The posted persistence object is turned into a domain object, which saves itself;
			// the validatorResult parameter is not read in this method.
			BpmAuthDef bpmAuthDef = bpmAuthDefRepository.newInstance(bpmAuthDefPo);
			bpmAuthDef.save();
			result.setMessage("保存流程授权定义成功");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			// Unlike the read methods, the cause puts a fixed failure text in front of the
			// exception message.
			result.setCause("对流程授权定义操作失败" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程授权定义】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids",required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance() with no data gives a domain object used only to delete the whole id
			// array in one deleteByIds call.
			BpmAuthDef bpmAuthDef = bpmAuthDefRepository.newInstance();
			bpmAuthDef.deleteByIds(ids);
			result.setMessage("删除流程授权定义成功");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			// The failure text is put in front of the exception message, so the cause shows that
			// the delete itself failed.
			result.setCause("删除流程授权定义失败" + e.getMessage());
		}
		return result;
	}

}
