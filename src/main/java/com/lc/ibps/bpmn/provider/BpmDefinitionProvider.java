/*
 * Exposes process-definition operations as API endpoints: paged query, get, save, copy, delete,
 * category change, deploy, suspend and recover, test-data cleanup, raw XML output, and zip export
 * and import. Nearly every endpoint catches any Exception and reports it through the APIResult,
 * setting state ERROR_BPMN and a cause message instead of throwing; bpmnXml is the exception,
 * catching only IOException and returning nothing. Methods that touch the definition repository
 * must call init() first because that field is filled lazily, while the other collaborators are
 * injected. Export and import stage files under the application's temp directory and delete them
 * in finally blocks.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.repository.BoDefRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.ZipUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.base.web.util.AppFileUtil;
import com.lc.ibps.bpmn.api.IBpmDefinitionMgrService;
import com.lc.ibps.bpmn.api.IBpmDefinitionService;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;
import com.lc.ibps.form.form.repository.FormDefRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = { "流程定义" }, value = "流程定义数据")
@Service
public class BpmDefinitionProvider extends GenericProvider implements IBpmDefinitionService, IBpmDefinitionMgrService {

	// Not injected like the fields below; stays null until init() runs, so every method that uses
	// it calls init() before the first access.
	private BpmDefineRepository bpmDefineRepository;

	@Resource
	private BpmDefineService bpmDefineService;

	@Resource
	private FormDefRepository formDefRepository;

	@Resource
	private BoDefRepository boDefRepository;

	// Looks the repository bean up from the application context on first use; later calls find the
	// field set and reuse it.
	private void init() {
		if (null == bpmDefineRepository) {
			bpmDefineRepository = AppUtil.getBean(BpmDefineRepository.class);
		}
	}

	@ApiOperation(value = "流程定义列表(分页)", notes = "根据传入参数查询，并返回流程定义列表")
	@Override
	public APIResult<APIPageList<BpmDefinePo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmDefinePo>> result = new APIResult<APIPageList<BpmDefinePo>>();
		try {
			// Builds the paging, sort and filter settings from the request before the extra
			// conditions below are appended.
			QueryFilter queryFilter = getQuerFilter(request);

			// formKey wins over boId: when formKey is non-empty, the BO bound to that form
			// replaces any boId the caller sent, e.g. formKey "f1" with boId "b2" filters by f1's
			// BO.
			String formKey = RequestUtil.getString(request, "formKey", "");
			String boId = RequestUtil.getString(request, "boId", "");
			if (StringUtil.isNotEmpty(formKey)) {
				FormBoPo formBo = formDefRepository.getFormBoByFormKey(formKey);
				boId = formBo.getBoId();
			}

			// Matches definitions whose BPMN XML contains the BO code anywhere, via LIKE %code%,
			// so a code "order" also matches XML mentioning "orderItem".
			if (StringUtil.isNotEmpty(boId)) {
				BoDefPo boDefPo = boDefRepository.get(boId);
				queryFilter.addFilter("defxml.BPMN_XML_", "%" + boDefPo.getCode() + "%", QueryOP.LIKE);
			}

			// Limits results to rows flagged as the main version, so older versions of a
			// definition do not appear.
			queryFilter.addFilter("is_main_", "Y", QueryOP.EQUAL);

			List<FieldSort> fieldSorts = queryFilter.getFieldSortList();
			// Only when the caller supplied no sort does the list default to most recently updated
			// first.
			if (BeanUtils.isEmpty(fieldSorts)) {
				fieldSorts = new ArrayList<FieldSort>();
				fieldSorts.add(new DefaultFieldSort("update_time_", Direction.fromString("desc")));
				queryFilter.setFieldSortList(fieldSorts);
			}
			final User curUser = ContextUtil.getCurrentUser();
			init();
			// The user id and super-user flag go to the repository, which receives them alongside
			// the filter.
			List<BpmDefinePo> bpmDefineList = bpmDefineRepository.query(queryFilter,
					curUser.getUserId(), curUser.isSuper());
			APIPageList<BpmDefinePo> apiPageList = getAPIPageList(bpmDefineList);

			result.setData(apiPageList);
			result.setMessage("流程定义列表查询成功！");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("{}", e.getMessage(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询", notes = "根据id查询")
	@Override
	public APIResult<BpmDefinePo> get(
			@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId) {
		APIResult<BpmDefinePo> result = new APIResult<BpmDefinePo>();
		try {
			init();
			BpmDefinePo bpmDefine = bpmDefineRepository.get(defId);
			result.setData(bpmDefine);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
			logger.error("BpmDefinitionProvider get failed", e);
		}
		return result;
	}

	@ApiOperation(value = "保存【流程定义】信息", notes = "保存【流程定义】信息")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmDefinePo", value = "保存的数据", required = true) @RequestBody(required = true) BpmDefinePo bpmDefinePo,
			BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			init();
			// Wraps the posted data in a domain object whose save() does the persistence.
			BpmDefine bpmDefine = bpmDefineRepository.newInstance(bpmDefinePo);
			bpmDefine.save();
			result.setMessage("保存流程定义成功");
		} catch (Exception e) {
			logger.error("对流程定义操作失败，" + e.getMessage(), e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("对流程定义操作失败，" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "复制【流程定义】信息", notes = "复制一条数据，用新的key保存")
	@Override
	public APIResult<Void> copy(
			@ApiParam(name = "oldDefId", value = "老数据defId", required = true) @RequestParam(name = "oldDefId", required = true) String oldDefId,
			@ApiParam(name = "newDefKey", value = "新数据newDefKey", required = true) @RequestParam(name = "newDefKey", required = true) String newDefKey) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			init();
			BpmDefine bpmDefine = bpmDefineRepository.newInstance();
			// Copies the definition identified by oldDefId under newDefKey, passing the current
			// user's id along.
			bpmDefine.copy(oldDefId, newDefKey, ContextUtil.getCurrentUserId());
			result.setMessage("复制流程定义成功");
		} catch (Exception e) {
			logger.error("对流程定义操作失败，" + e.getMessage(), e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("对流程定义操作失败，" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "批量删除【流程定义】记录")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "defIds", value = "defIds", required = true) @RequestParam(name = "defIds", required = true) String[] defIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Takes no request argument, unlike query, and is handed to the deletion check below.
			QueryFilter queryFilter = getQuerFilter();
			User curUser = ContextUtil.getCurrentUser();
			init();

			// 检查流程定义是否可以删除
			bpmDefineRepository.cannotDelete(queryFilter, curUser.getUserId(), curUser.isSuper(), defIds);

			// Reached only if cannotDelete returned normally; if it throws, the catch reports the
			// error and no definition is removed.
			BpmDefine bpmDefine = bpmDefineRepository.newInstance();
			bpmDefine.removeByDefIds(defIds);
			result.setMessage("删除流程定义成功");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause(e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "清除测试状态流程的测试数据", notes = "清除测试状态流程的测试数据")
	@Override
	public APIResult<Void> cleanData(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Goes straight to the service, so no init() is needed here.
			bpmDefineService.cleanData(defId);
			result.setMessage("清除数据成功");
		} catch (Exception e) {
			logger.error("清除数据失败，" + e.getMessage(), e);
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setCause("清除数据失败，" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "设置分类", notes = "设置分类")
	@Override
	public APIResult<Void> setCategory(
			@ApiParam(name = "typeId", value = "类型id", required = true) @RequestParam(name = "typeId", required = true) String typeId,
			@ApiParam(name = "defIds", value = "defIds", required = true) @RequestParam(name = "defIds", required = true) String[] defIds) {
		APIResult<Void> result = new APIResult<Void>();
		// Built before the try block; the whole list is reassigned to typeId in a single
		// updateDefineType call.
		List<String> list = Arrays.asList(defIds);
		try {
			init();
			BpmDefine bpmDefine = bpmDefineRepository.newInstance();
			bpmDefine.updateDefineType(typeId, list);
			result.setMessage("设置分类成功!");
		} catch (Exception ex) {
			logger.error("设置分类失败，" + ex.getMessage(), ex);
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause("设置分类失败，" + ex.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "返回流程设计生成的", notes = "返回流程设计生成的")
	public void bpmnXml(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "type", value = "type类型", required = true) @RequestParam(name = "type", required = true) String type) {
		// Set before getWriter() so the writer uses UTF-8, as the Servlet API applies the charset
		// only if it is known when the writer is obtained.
		getResponse().setContentType("text/xml;charset=utf-8");
		try {
			PrintWriter writer = getResponse().getWriter();
			init();
			BpmDefinePo po = bpmDefineRepository.getByDefId(defId, true);
			String xml = "";
			// type "bpmn" in any letter case returns the BPMN XML; any other value, e.g. "def",
			// returns the definition XML.
			if (type.equalsIgnoreCase("bpmn")) {
				xml = po.getBpmnXml();
			} else {
				xml = po.getDefXml();
			}
			// The XML is written straight to the response body; there is no APIResult and only
			// IOException is caught here.
			writer.print(xml);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@ApiOperation(value = "发布流程定义", notes = "发布流程定义")
	@Override
	public APIResult<Void> deploy(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			init();
			// Loads the definition by id and hands it to the service for deployment.
			IBpmDefine bpmDefinition = bpmDefineRepository.get(defId);
			bpmDefineService.deploy(bpmDefinition);
			result.setMessage("发布流程定义成功!");
		} catch (Exception e) {
			logger.error(" 发布失败：" + e.getMessage(), e);
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause(" 发布失败：" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "导出流程定义对象", notes = "导出格式为*.zip的流程定义对象，zip文件包含多个xml文件，每一个xml文件都是一个流程定义对象")
	@Override
	public APIResult<Void> export(
			@ApiParam(name = "ids", value = "ids", required = true) @RequestParam(name = "ids", required = true) String ids) {
		APIResult<Void> result = new APIResult<Void>();
		String realFilePath = null;
		String zipFilePath = null;
		try {
			init();
			// ids is a comma-separated list, e.g. "a,b" becomes [a, b].
			List<String> idList = Arrays.asList(ids.split(","));
			String rootRealPath = AppFileUtil.getRealPath("/" + AppFileUtil.TEMP_PATH);
			String nowDate = DateFormatUtil.format(new Date(), "yyyyMMddHHmmss");
			// Timestamp plus a unique id gives each export its own folder name, e.g.
			// bpmDef_<yyyyMMddHHmmss>_<id>, so parallel exports do not share files.
			String fileName = "bpmDef_" + nowDate + "_" + UniqueIdUtil.getId();
			realFilePath = rootRealPath + File.separator + fileName;
			// The repository writes the selected definitions into the realFilePath folder, which
			// the next step zips.
			bpmDefineRepository.export(idList, realFilePath);
			ZipUtil.zip(realFilePath, true);
			// The archive is read from the folder path plus ".zip" in the same temp root, so
			// zipping is expected to place it there.
			String zipFileName = fileName + ".zip";
			zipFilePath = rootRealPath + File.separator + zipFileName;
			// The zip's bytes are returned as a result variable keyed by the zip file name.
			result.addVariable(zipFileName, Files.readAllBytes(Paths.get(zipFilePath)));
		} catch (Exception e) {
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause("导出失败!" + e.getMessage());
		} finally {
			// Runs on success and failure alike; zipFilePath is set only after zipping, so an
			// earlier failure leaves it null and only the folder is removed.
			if (realFilePath != null) {
				File dir = new File(realFilePath);
				if (dir.exists()) {
					FileUtil.deleteDir(dir);
				}
				if (zipFilePath != null) {
					File zip = new File(zipFilePath);
					if (zip.exists()) {
						FileUtil.deleteFile(zipFilePath);
					}
				}
			}
		}
		return result;
	}

	@ApiOperation(value = "导入流程定义", notes = "导入流程定义")
	@Override
	public APIResult<Void> importBpm(
			@ApiParam(name = "multipartFile", value = "multipartFile文件", required = true) @RequestParam(name = "multipartFile", required = true) MultipartFile multipartFile) {
		APIResult<Void> result = new APIResult<Void>();
		String unZipFilePath = null;
		try {
			String rootRealPath = AppFileUtil.getRealPath("/" + AppFileUtil.TEMP_PATH);
			File dir = new File(rootRealPath);
			// Creates the temp root when it does not exist yet, before the archive is unpacked
			// into it.
			if ((!dir.exists()) || (dir.exists() && dir.isFile())) {
				dir.mkdirs();
			}
			String name = multipartFile.getOriginalFilename();
			// Folder name is the upload name without its last extension, e.g. "defs.zip" gives
			// "defs"; the import reads from that folder after unpacking.
			String fileDir = StringUtil.substringBeforeLast(name, ".");
			// Checked before unpacking, so a name such as "../x.zip" is rejected before anything
			// is written.
			checkInsideDir(rootRealPath, fileDir);
			AppFileUtil.unZipFile(multipartFile, rootRealPath);
			// Assigned only after unpacking succeeds; if an earlier step fails it stays null, new
			// File(null) in finally throws, and the empty catch swallows that.
			unZipFilePath = rootRealPath + File.separator + fileDir;
			bpmDefineService.importBpm(unZipFilePath, ContextUtil.getCurrentUserId());
			result.setMessage("导入成功!");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);

			// Both branches set the same message and state; only the cause differs by exception
			// message.
			if (e instanceof BoBaseException) {
				result.setMessage(StateEnum.ERROR_BPMN.getText());
				result.setState(StateEnum.ERROR_BPMN.getCode());

			} else {
				result.setMessage(StateEnum.ERROR_BPMN.getText());
				result.setState(StateEnum.ERROR_BPMN.getCode());
			}
			result.setCause("导入失败! " + e.getMessage());
		} finally {
			try {
				// Removes the unpacked folder whether or not the import succeeded.
				File boDir = new File(unZipFilePath);
				if (boDir.exists()) {
					FileUtil.deleteDir(boDir);
				}
			} catch (Exception e) {

			}
		}
		return result;
	}

	// Canonical paths resolve ".." and symbolic links before comparing; a child that resolves to
	// the base itself or lies outside it throws, e.g. base /tmp with child "../etc" gives /etc and
	// fails, and since Path.startsWith compares whole name elements, /tmpx does not count as
	// inside /tmp.
	private void checkInsideDir(String baseDir, String child) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, child).getCanonicalFile();
		if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
			throw new IOException("Invalid file name: " + child);
		}
	}

	@ApiOperation(value = "挂起流程定义", notes = "挂起流程定义")
	@Override
	public APIResult<Void> suspend(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "cascade", value = "cascade", required = true) @RequestParam(name = "cascade", required = true) Boolean cascade) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// cascade is passed through unchanged and the third argument is always null here;
			// recover below does the same.
			bpmDefineService.suspendProcDefById(defId, cascade, null);
			result.setMessage("挂起流程定义成功");
		} catch (Exception e) {
			logger.error("挂起流程定义失败，" + e.getMessage(), e);
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause("挂起流程定义失败，" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "恢复流程定义", notes = "恢复流程定义")
	@Override
	public APIResult<Void> recover(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "cascade", value = "cascade", required = true) @RequestParam(name = "cascade", required = true) Boolean cascade) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			bpmDefineService.recoverProcDefById(defId, cascade, null);
			result.setMessage("恢复流程定义成功");
		} catch (Exception e) {
			logger.error("恢复流程定义失败，" + e.getMessage(), e);
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause("恢复流程定义失败，" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "批量挂起流程定义", notes = "批量挂起流程定义")
	@Override
	public APIResult<Void> batchSuspend(
			@ApiParam(name = "defIds", value = "defIds", required = true) @RequestParam(name = "defIds", required = true) String defIds,
			@ApiParam(name = "cascade", value = "cascade", required = true) @RequestParam(name = "cascade", required = true) Boolean cascade) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// defIds arrives as one string and is passed unsplit to the service, unlike remove,
			// which takes an array.
			bpmDefineService.batchSuspendProcDefById(defIds, cascade, null);
			result.setMessage("挂起流程定义成功");
		} catch (Exception e) {
			logger.error("挂起流程定义失败，" + e.getMessage(), e);
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause("挂起流程定义失败，" + e.getMessage());
		}
		return result;
	}

	@ApiOperation(value = "批量恢复流程定义", notes = "批量恢复流程定义")
	@Override
	public APIResult<Void> batchRecover(
			@ApiParam(name = "defIds", value = "defIds", required = true) @RequestParam(name = "defIds", required = true) String defIds,
			@ApiParam(name = "cascade", value = "cascade", required = true) @RequestParam(name = "cascade", required = true) Boolean cascade) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Same shape as batchSuspend: the raw defIds string and cascade go to the service, and
			// failures are reported in the result.
			bpmDefineService.batchRecoverProcDefById(defIds, cascade, null);
			result.setMessage("恢复流程定义成功");
		} catch (Exception e) {
			logger.error("恢复流程定义失败，" + e.getMessage(), e);
			result.setMessage(StateEnum.ERROR_BPMN.getText());
			result.setState(StateEnum.ERROR_BPMN.getCode());
			result.setCause("恢复流程定义失败，" + e.getMessage());
		}
		return result;
	}
}
