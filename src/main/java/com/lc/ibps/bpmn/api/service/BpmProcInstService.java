package com.lc.ibps.bpmn.api.service;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

/** 流程实例服务：启动与草稿 */
@Service
public class BpmProcInstService {
	private static final ThreadLocal<IbpsProcInstCmd> CURRENT = new ThreadLocal<IbpsProcInstCmd>();
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private RuntimeService runtimeService;

	/** The command being started on this thread, for the engine listener; null outside a start. */
	public static IbpsProcInstCmd getCurrentCmd() {
		return CURRENT.get();
	}

	/** Saves the business data and a draft instance, without the engine. */
	@Transactional
	public void saveDraft(IbpsProcInstCmd cmd) {
		bpmInstRepository.save(instance(cmd, ProcInstStatus.STATUS_DRAFT));
	}

	/**
	 * Starts the main version of the command's key (a draft in place): business data, the instance and its history copy, the
	 * starter's approval, then the Activiti instance, whose listener writes the tasks.
	 */
	@Transactional
	public void startProcInst(IbpsProcInstCmd cmd) {
		BpmInstPo inst = instance(cmd, ProcInstStatus.STATUS_RUNNING);
		bpmInstRepository.saveWithHistory(inst);
		BpmApprovePo approval = new BpmApprovePo();
		approval.setProcDefId(inst.getProcDefId());
		approval.setProcInstId(inst.getId());
		approval.setTaskName("发起流程");
		approval.setStatus("start");
		approval.setAuditor(cmd.getCurUser());
		approval.setCompleteTime(new Date());
		bpmApproveRepository.save(approval);
		Map<String, Object> variables = new HashMap<String, Object>(cmd.getVariables());
		variables.put("startUser", cmd.getCurUser());
		variables.put("flowKey_", cmd.getFlowKey());
		variables.put("instanceId_", inst.getId());
		CURRENT.set(cmd);
		try {
			runtimeService.startProcessInstanceById(inst.getBpmnDefId(), inst.getBizKey(), variables);
		} finally {
			CURRENT.remove();
		}
	}

	/** The command's draft or a new instance in the status, with the business data saved under its bizKey. */
	private BpmInstPo instance(IbpsProcInstCmd cmd, ProcInstStatus status) {
		BpmDefinePo def = bpmDefineRepository.getByDefKey(cmd.getFlowKey());
		if (status == ProcInstStatus.STATUS_RUNNING && !BpmDefinePo.STATUS_DEPLOY.equals(def.getStatus())) {
			throw new IllegalStateException("流程定义【" + def.getName() + "】未发布或已挂起，不能启动");
		}
		BpmInstPo inst = cmd.getInstId() == null ? null : bpmInstRepository.get(cmd.getInstId());
		if (inst == null) {
			inst = new BpmInstPo();
			inst.setBizKey(cmd.getBusinessKey());
			inst.setCreateBy(cmd.getCurUser());
			inst.setCreator(cmd.getCurUserName());
		}
		inst.setSubject(def.getName() + "(" + inst.getCreator() + ")");
		inst.setProcDefId(def.getId());
		inst.setProcDefKey(def.getDefKey());
		inst.setProcDefName(def.getName());
		inst.setBpmnDefId(def.getBpmnDefId());
		inst.setDataMode(cmd.getDataMode());
		inst.setStatus(status.getKey());
		inst.setIsFormmal(BpmDefinePo.TEST_STATUS_TEST.equals(def.getTestStatus()) ? "N" : "Y");
		inst.setTenantId(cmd.getTenantId());
		if (StringUtil.isNotEmpty(cmd.getBusData())) {
			bpmBoService.save(inst.getBizKey(), cmd.getBoCode(), cmd.getBusData());
		}
		return inst;
	}
}
