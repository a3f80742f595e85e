/*
 * Keeps the module's instance, task, assignment and approval rows in step with Activiti as engine
 * events arrive. onEvent handles three event types and ignores the rest. Each handler first looks
 * up the instance row, by the instanceId_ variable or by Activiti's process instance id, and stops
 * when there is none. Because isFailOnException returns true, an exception from a handler, such as
 * the missing-executor error, fails the engine operation that raised the event.
 */
package com.lc.ibps.bpmn.listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.springframework.stereotype.Component;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.exception.NoTaskUserException;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.model.define.DefaultBpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/**
 * Mirrors the engine: a started process gets its Activiti id on its instance (a call activity's sub-process gets a child
 * instance), a created task its task, executor and pending approval rows, a completed process the status end. Processes
 * that no instance stands for are passed over.
 */
@Component
public class BpmEngineListener implements ActivitiEventListener {
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private IUserPluginQueryHelper userPluginQueryHelper;

	@Override
	public void onEvent(ActivitiEvent event) {
		switch (event.getType()) {
		case PROCESS_STARTED:
			processStarted((ExecutionEntity) ((ActivitiEntityEvent) event).getEntity());
			break;
		case TASK_CREATED:
			taskCreated((TaskEntity) ((ActivitiEntityEvent) event).getEntity());
			break;
		case PROCESS_COMPLETED:
			// Status and end time are written as two separate column updates on the instance found
			// by the Activiti id.
			BpmInstPo inst = bpmInstRepository.getByBpmnInstId(event.getProcessInstanceId());
			if (inst != null) {
				bpmInstRepository.update(inst.getId(), "STATUS_", ProcInstStatus.STATUS_END.getKey());
				bpmInstRepository.update(inst.getId(), "END_TIME_", new Date());
			}
			break;
		default:
		}
	}

	private void processStarted(ExecutionEntity execution) {
		// A start that carries instanceId_ already has its instance row, which only needs the
		// Activiti process instance id linked.
		String instId = (String) execution.getVariable("instanceId_");
		if (instId != null) {
			bpmInstRepository.update(instId, "BPMN_INST_ID_", execution.getProcessInstanceId());
			return;
		}
		ExecutionEntity superExecution = execution.getSuperExecution();
		List<BpmDefinePo> defs = bpmDefineRepository.findBy("BPMN_DEF_ID_", execution.getProcessDefinitionId());
		// Otherwise, a child instance is created only for a process started by a call activity,
		// which has a super execution, and only when its Activiti definition id maps to a stored
		// definition.
		if (superExecution == null || defs.isEmpty()) {
			return;
		}
		BpmInstPo parent = bpmInstRepository.getByBpmnInstId(superExecution.getProcessInstanceId());
		if (parent == null) {
			return;
		}
		BpmDefinePo def = defs.get(0);
		BpmInstPo child = new BpmInstPo();
		// A definition named Leave, started under a parent created by u1, gives the subject
		// Leave(u1).
		child.setSubject(def.getName() + "(" + parent.getCreator() + ")");
		child.setProcDefId(def.getId());
		child.setProcDefKey(def.getDefKey());
		child.setProcDefName(def.getName());
		child.setBpmnDefId(def.getBpmnDefId());
		child.setBpmnInstId(execution.getProcessInstanceId());
		child.setBizKey(UniqueIdUtil.getId());
		child.setStatus(ProcInstStatus.STATUS_RUNNING.getKey());
		// A definition still in test status yields an instance marked not formal, N; any other
		// status yields Y.
		child.setIsFormmal(BpmDefinePo.TEST_STATUS_TEST.equals(def.getTestStatus()) ? "N" : "Y");
		child.setParentInstId(parent.getId());
		// The activity id of the super execution is the call activity node in the parent process.
		child.setParentNodeId(superExecution.getActivityId());
		child.setTenantId(parent.getTenantId());
		child.setCreateBy(parent.getCreateBy());
		child.setCreator(parent.getCreator());
		bpmInstRepository.saveWithHistory(child);
		// Copies startUser from the calling execution so the sub-process sees the same starter.
		execution.setVariable("startUser", superExecution.getVariable("startUser"));
	}

	private void taskCreated(TaskEntity task) {
		BpmInstPo inst = bpmInstRepository.getByBpmnInstId(task.getProcessInstanceId());
		if (inst == null) {
			return;
		}
		DefaultBpmProcDefine procDefine = (DefaultBpmProcDefine) bpmDefineReader.getBpmProcDefine(inst.getProcDefId());
		String nodeId = task.getTaskDefinitionKey();
		// Executors are resolved before the node type is checked, so a sign task with no executors
		// also fails here.
		List<BpmIdentity> executors = executors(task, procDefine.getBpmProcExtendDefine());
		// getNode must find the task's node id in the definition for this check.
		boolean sign = bpmDefineReader.getNode(inst.getProcDefId(), nodeId).getType() == NodeType.SIGNTASK;
		// With executors a, b and c, the instance with loopCounter 4 takes index 4 % 3 = 1, so b.
		if (sign) {
			// each task of a multi-instance batch has the executor of its turn
			executors = Collections.singletonList(executors.get((Integer) task.getExecution().getVariable("loopCounter") % executors.size()));
		}
		// A task gets a direct assignee only when exactly one executor remains and it is an
		// employee; a group or several users leave it null, and the choice is kept in the assign
		// rows.
		String assignee = executors.size() == 1 && "employee".equals(executors.get(0).getType()) ? executors.get(0).getId() : null;
		if (task.getAssignee() == null && assignee != null) {
			task.setAssignee(assignee);
		}
		BpmTaskPo po = new BpmTaskPo();
		po.setId(task.getId());
		po.setName(task.getName());
		po.setSubject(inst.getSubject());
		po.setProcInstId(inst.getId());
		po.setNodeId(nodeId);
		po.setProcDefId(inst.getProcDefId());
		po.setProcDefKey(inst.getProcDefKey());
		po.setProcDefName(inst.getProcDefName());
		po.setAssigneeId(assignee);
		po.setStatus("pending");
		bpmTaskRepository.save(po);
		for (BpmIdentity executor : executors) {
			BpmTaskAssignPo assign = new BpmTaskAssignPo();
			assign.setTaskId(task.getId());
			assign.setProcInstId(inst.getId());
			assign.setType(executor.getType());
			assign.setExecutor(executor.getId());
			bpmTaskAssignRepository.save(assign);
		}
		BpmApprovePo approval = new BpmApprovePo();
		approval.setProcDefId(inst.getProcDefId());
		approval.setProcInstId(inst.getId());
		approval.setTaskId(task.getId());
		approval.setTaskKey(nodeId);
		approval.setTaskName(task.getName());
		approval.setStatus("pending");
		approval.setAuditor(assignee);
		// All instances of one multi-instance node share the parent execution, so its id groups
		// their approvals into one batch; any other task is its own batch.
		approval.setBatch(sign ? task.getExecution().getParentId() : task.getId());
		bpmApproveRepository.save(approval);
	}

	/** The BPMN's assignee, else the node's users of the start request, else those of the node's users setting. */
	@SuppressWarnings("unchecked")
	private List<BpmIdentity> executors(TaskEntity task, BpmProcExtendDefine extend) {
		List<BpmIdentity> executors = new ArrayList<BpmIdentity>();
		// An assignee already set in the BPMN wins and is taken as a single employee.
		if (task.getAssignee() != null) {
			executors.add(identity(task.getAssignee(), "employee"));
			return executors;
		}
		// getCurrentCmd may give no command; when it gives one, its bpm_node_users_ transit var
		// maps node ids to chosen identities, which are used only when this node's list is not
		// empty.
		IbpsProcInstCmd cmd = BpmProcInstService.getCurrentCmd();
		Map<String, List<BpmIdentity>> nodeUsers = cmd == null ? null : (Map<String, List<BpmIdentity>>) cmd.getTransitVars("bpm_node_users_");
		if (nodeUsers != null && BeanUtils.isNotEmpty(nodeUsers.get(task.getTaskDefinitionKey()))) {
			return nodeUsers.get(task.getTaskDefinitionKey());
		}
		// path never yields null; a node without a users setting has size 0 and falls through to
		// the error.
		JsonNode users = extend.getNodeSetting(task.getTaskDefinitionKey()).path("users");
		if (users.size() > 0) {
			// The conditions are evaluated against the execution's variables, and each result
			// supplies an id and a type.
			for (Map<String, String> user : userPluginQueryHelper.queryUsersByConditions(users.toString(), task.getExecution().getVariables())) {
				executors.add(identity(user.get("id"), user.get("type")));
			}
		}
		if (executors.isEmpty()) {
			String message = "节点【" + task.getName() + "】没有设置执行人";
			// The NoTaskUserException cause lets callers tell this case apart from other engine
			// failures.
			throw new ActivitiException(message, new NoTaskUserException(message));
		}
		return executors;
	}

	private static BpmIdentity identity(String id, String type) {
		BpmIdentity identity = new BpmIdentity();
		identity.setId(id);
		identity.setType(type);
		return identity;
	}

	@Override
	public boolean isFailOnException() {
		return true;
	}
}
