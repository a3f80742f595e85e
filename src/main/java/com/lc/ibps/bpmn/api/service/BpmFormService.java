package com.lc.ibps.bpmn.api.service;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.form.IFormModel;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

/** 流程表单服务：the global form of the settings */
@Service
public class BpmFormService {
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmBoService bpmBoService;

	/** The data of an inner form belongs to the business object of the settings. */
	public void setFormOptions(IbpsProcInstCmd cmd, String defId) {
		// An unknown defId fails here, as the reader gives no definition for it.
		ProcBoDefine bo = extend(defId).getBoDefine();
		// Without a business object in the settings the command's bo code is set to null.
		cmd.setBoCode(bo == null ? null : bo.getKey());
	}

	/** The global form, or null. */
	public IFormModel getByDefId(String defId) {
		return extend(defId).getGlobalForm();
	}

	/** The instance (running or ended), its form and its business data. */
	public Map<String, Object> instFormInfoByInstId(String instId, String userId) {
		BpmInstPo inst = bpmInstRepository.get(instId);
		// An ended instance is looked up in history only when no running one has the id.
		inst = inst != null ? inst : bpmInstRepository.getHistoryById(instId);
		if (inst == null) {
			throw new IllegalArgumentException("流程实例不存在：" + instId);
		}
		IDataObject data = bpmBoService.getDataByInst(inst);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inst", inst);
		map.put("formModel", getByDefId(inst.getProcDefId()));
		// boData is null when the instance has no business data.
		map.put("boData", data == null ? null : data.getData());
		return map;
	}

	private BpmProcExtendDefine extend(String defId) {
		// The cast needs the reader's extend define to be a BpmProcExtendDefine.
		return (BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(defId).getBpmProcExtendDefine();
	}
}
