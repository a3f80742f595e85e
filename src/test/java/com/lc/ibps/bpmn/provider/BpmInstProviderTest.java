package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmInstProviderTest extends ProviderTestBase {
	private static final String TWO_TASKS = "<startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='task1'/>"
			+ "<userTask id='task1' name='部门审批'/><sequenceFlow id='f2' sourceRef='task1' targetRef='task2'/><userTask id='task2' name='人事审批'/>"
			+ "<sequenceFlow id='f3' sourceRef='task2' targetRef='end1'/><endEvent id='end1'/>";
	private static final String SETTING = "{'attributes':{'firstNodeUserAssign':false},'globalForm':{'type':'inner','key':'leaveForm'},"
			+ "'bo':{'key':'leave','saveTable':true},'vars':[{'key':'days','dataType':'number'}],'nodes':{'task2':{'users':[{'type':'cusers','source':'start'}]}}}";
	private static final String LISI_ON_TASK1 = "{'task1':[{'id':'lisi','type':'employee'}]}";
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private TaskService taskService;
	@Resource
	private RuntimeService runtimeService;

	/** Starts (or saves a draft, with path saveDraft) as zhangsan with the data, node users and draft id. */
	private JsonNode start(String path, String defId, String data, String nodeUsers, String proInstId) throws Exception {
		StringBuilder body = new StringBuilder("{'parameters':[{'key':'defId','value':'" + defId + "'}");
		String[][] params = { { "data", data }, { "nodeUsers", nodeUsers }, { "proInstId", proInstId } };
		for (String[] param : params) {
			if (param[1] != null) {
				body.append(",{'key':'").append(param[0]).append("','value':").append(MAPPER.writeValueAsString(param[1].replace('\'', '"'))).append('}');
			}
		}
		return post("zhangsan", "/bpm/inst/" + path, body.append("]}").toString().replace("\\\"", "\\u0022"));
	}

	private JsonNode instance(String defKey) throws Exception {
		return rows(post("admin", "/bpm/inst/his/query", "{'parameters':[{'key':'Q^PROC_DEF_KEY_^S','value':'" + defKey + "'}]}")).get(0);
	}

	private String column(String sql, Object... args) {
		return String.join(",", jdbcTemplate.queryForList(sql, String.class, args));
	}

	@Test
	public void startWritesTheRunningInstanceItsFirstTaskAndTheApprovals() throws Exception {
		String defId = deployed("i-start", TWO_TASKS, SETTING);
		assertEquals("流程启动成功", start("start", defId, "{'days':3}", LISI_ON_TASK1, null).path("message").asText());
		JsonNode inst = instance("i-start");
		String id = inst.path("id").asText();
		assertEquals("running N", get("zhangsan", "/bpm/inst/get?id=" + id).path("data").path("status").asText() + " " + inst.path("isFormmal").asText());
		assertTrue(rows(post("zhangsan", "/bpm/inst/query", "{}")).toString().contains(id));
		assertEquals("task1 lisi", column("SELECT NODE_ID_ || ' ' || ASSIGNEE_ID_ FROM IBPS_BPM_TASKS WHERE PROC_INST_ID_ = ?", id));
		assertEquals("lisi", column("SELECT EXECUTOR_ FROM IBPS_BPM_TASK_ASSIGN WHERE PROC_INST_ID_ = ?", id));
		assertEquals("lisi", taskService.createTaskQuery().processInstanceId(inst.path("bpmnInstId").asText()).singleResult().getAssignee());
		assertEquals("start zhangsan,pending lisi", column("SELECT STATUS_ || ' ' || AUDITOR_ FROM IBPS_BPM_APPROVE WHERE PROC_INST_ID_ = ?"
				+ " ORDER BY CREATE_TIME_, ID_", id));
		assertEquals("{\"days\":3}", column("SELECT DATA_ FROM IBPS_BPM_BUS_DATA WHERE ID_ = ?", inst.path("bizKey").asText()));
	}

	@Test
	public void theNextTasksUsersComeFromTheNodeSettingAndAProcessWithoutUserTaskEndsAtOnce() throws Exception {
		start("start", deployed("i-next", TWO_TASKS, SETTING), null, LISI_ON_TASK1, null);
		String bpmnInstId = instance("i-next").path("bpmnInstId").asText();
		taskService.complete(taskService.createTaskQuery().processInstanceId(bpmnInstId).singleResult().getId());
		assertEquals("zhangsan", taskService.createTaskQuery().processInstanceId(bpmnInstId).singleResult().getAssignee());

		String auto = deployed("i-auto", "<startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='svc1'/>"
				+ "<serviceTask id='svc1' activiti:expression='${true}'/><sequenceFlow id='f2' sourceRef='svc1' targetRef='end1'/><endEvent id='end1'/>", "{}");
		start("start", auto, null, null, null);
		JsonNode ended = instance("i-auto");
		assertEquals("end true", ended.path("status").asText() + " " + !ended.path("endTime").isNull());
	}

	@Test
	public void aTaskWithoutExecutorOrADefinitionNotDeployedOrSuspendedRefusesToStartAndLeavesNothing() throws Exception {
		String defId = deployed("i-nouser", TWO_TASKS, SETTING);
		assertEquals("流程启动失败节点【部门审批】没有设置执行人", start("start", defId, "{}", null, null).path("cause").asText());
		assertEquals("0", column("SELECT COUNT(*) FROM IBPS_BPM_INST WHERE PROC_DEF_ID_ = ?", defId));
		post("admin", "/bpm/definition/suspend?defId=" + defId + "&cascade=false", null);
		assertEquals("流程启动失败流程定义【流程i-nouser】未发布或已挂起，不能启动", start("start", defId, null, LISI_ON_TASK1, null).path("cause").asText());
		String undeployed = saveDefinition("admin", "i-undeployed", bpmn("i-undeployed", TWO_TASKS));
		assertEquals(600, start("start", undeployed, null, LISI_ON_TASK1, null).path("state").asInt());
	}

	@Test
	public void aDraftIsNotRunningAndStartCarriesItOnWithItsData() throws Exception {
		String defId = deployed("i-draft", TWO_TASKS, SETTING);
		assertEquals("草稿保存成功", start("saveDraft", defId, "{'days':1}", null, null).path("message").asText());
		String draftId = column("SELECT ID_ FROM IBPS_BPM_INST WHERE PROC_DEF_ID_ = ? AND STATUS_ = 'draft'", defId);
		assertTrue(!rows(post("zhangsan", "/bpm/inst/query", "{}")).toString().contains(draftId));
		start("start", defId, null, LISI_ON_TASK1, draftId);
		assertEquals("running", get("zhangsan", "/bpm/inst/get?id=" + draftId).path("data").path("status").asText());
		assertEquals("{\"days\":1}", get("zhangsan", "/bpm/inst/getFormData?defId=" + defId + "&proInstId=" + draftId).path("data").path("boData").toString());
	}

	@Test
	public void toStartAndTheFormDataGiveTheFirstNodeButtonsFormDataAndPermissions() throws Exception {
		String defId = deployed("i-form", TWO_TASKS, SETTING);
		assertEquals("{\"firstNodeUserAssign\":false,\"nodeId\":\"task1\"}", get("zhangsan", "/bpm/inst/toStart?defId=&defKey=i-form").path("data").toString());
		jdbcTemplate.update("INSERT INTO IBPS_FORM_RIGHTS (ID_, FORM_KEY_, FLOW_KEY_, NODE_ID_, PERMISSION_) VALUES ('i-form', 'leaveForm', 'i-form',"
				+ " 'task1', '{\"days\":\"w\"}')");
		JsonNode data = get("zhangsan", "/bpm/inst/getFormData?defId=" + defId).path("data");
		assertEquals("true leaveForm {} {\"days\":\"w\"} start", data.path("isStart").asText() + " " + data.path("formModel").path("key").asText()
				+ " " + data.path("boData") + " " + data.path("permissions").asText() + " " + data.path("buttons").get(0).path("alias").asText());
		start("start", defId, "{'days':2}", LISI_ON_TASK1, null);
		JsonNode info = get("zhangsan", "/bpm/inst/instFormInfo?instId=" + instance("i-form").path("id").asText()).path("data");
		assertEquals("leaveForm {\"days\":2}", info.path("formModel").path("key").asText() + " " + info.path("boData"));
	}

	@Test
	public void flowHistoryIsFoundByInstanceTaskOrBusinessKeyWithTheAuditorsNames() throws Exception {
		start("start", deployed("i-his", TWO_TASKS, SETTING), null, LISI_ON_TASK1, null);
		JsonNode inst = instance("i-his");
		String taskId = column("SELECT ID_ FROM IBPS_BPM_TASKS WHERE PROC_INST_ID_ = ?", inst.path("id").asText());
		String[] bodies = { "{'instId':'" + inst.path("id").asText() + "'}", "{'taskId':'" + taskId + "'}",
				"{'defKey':'i-his','bizKey':'" + inst.path("bizKey").asText() + "'}" };
		for (String body : bodies) {
			JsonNode history = post("zhangsan", "/bpm/inst/flowHistory", body).path("data");
			assertEquals("张三 李四", history.get(0).path("auditorName").asText() + " " + history.get(1).path("auditorName").asText());
		}
	}

	@Test
	public void signHistoryGivesTheBatchOfAMultiInstanceTaskAndCallSubHistoryTheSubProcess() throws Exception {
		start("start", deployed("i-sign", "<startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='sign1'/><userTask id='sign1'"
				+ " name='会签'><multiInstanceLoopCharacteristics isSequential='false'><loopCardinality>2</loopCardinality>"
				+ "</multiInstanceLoopCharacteristics></userTask><sequenceFlow id='f2' sourceRef='sign1' targetRef='end1'/><endEvent id='end1'/>", "{}"),
				null, "{'sign1':[{'id':'lisi','type':'employee'},{'id':'admin','type':'employee'}]}", null);
		String batch = column("SELECT DISTINCT BATCH_ FROM IBPS_BPM_APPROVE WHERE PROC_INST_ID_ = ? AND STATUS_ = 'pending'",
				instance("i-sign").path("id").asText());
		JsonNode sign = get("zhangsan", "/bpm/inst/flowHistorySign?batch=" + batch).path("data");
		assertEquals("lisi admin", sign.get(0).path("auditor").asText() + " " + sign.get(1).path("auditor").asText());

		deployed("i-sub", "<startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='t1'/><userTask id='t1' name='子审批'"
				+ " activiti:assignee='lisi'/><sequenceFlow id='f2' sourceRef='t1' targetRef='end1'/><endEvent id='end1'/>", "{}");
		start("start", deployed("i-main", "<startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='call1'/><callActivity"
				+ " id='call1' calledElement='i-sub'/><sequenceFlow id='f2' sourceRef='call1' targetRef='end1'/><endEvent id='end1'/>", "{}"), null, null, null);
		String mainId = instance("i-main").path("id").asText();
		JsonNode sub = get("zhangsan", "/bpm/inst/flowHistoryCallSub?instId=" + mainId + "&nodeId=call1").path("data");
		assertEquals("1 子审批 李四 " + mainId, sub.size() + " " + sub.get(0).get(0).path("taskName").asText() + " "
				+ sub.get(0).get(0).path("auditorName").asText() + " " + instance("i-sub").path("parentInstId").asText());
		// started in the engine alone, the main process has no instance row to hang a sub-process on
		String engineOnly = runtimeService.startProcessInstanceByKey("i-main").getId();
		assertEquals(1, runtimeService.createProcessInstanceQuery().superProcessInstanceId(engineOnly).count());
	}

	@Test
	public void flowImageGivesTheInstanceLayoutAndColoursAlsoFromTheHistory() throws Exception {
		start("start", deployed("i-image", TWO_TASKS, SETTING), null, LISI_ON_TASK1, null);
		JsonNode inst = instance("i-image");
		JsonNode image = get("admin", "/bpm/inst/flowImage?id=&defKey=i-image&bizKey=" + inst.path("bizKey").asText()).path("data");
		assertEquals(inst.path("procDefId").asText() + " running pending", image.path("bpmDefLayout").path("defId").asText() + " "
				+ image.path("bpmProcInst").path("status").asText() + " " + image.path("statusColorList").get(1).path("key").asText());
		jdbcTemplate.update("DELETE FROM IBPS_BPM_INST WHERE ID_ = ?", inst.path("id").asText());
		assertEquals("running", get("admin", "/bpm/inst/flowImage?id=" + inst.path("id").asText() + "&defKey=&bizKey=").path("data")
				.path("bpmProcInst").path("status").asText());
	}

	@Test
	public void removeIsRefusedForAnotherUsersInstanceAndElseDeletesItAll() throws Exception {
		start("start", deployed("i-remove", TWO_TASKS, SETTING), null, LISI_ON_TASK1, null);
		JsonNode inst = instance("i-remove");
		String id = inst.path("id").asText();
		assertEquals("删除流程实例失败，对流程实例[流程i-remove(张三)]没有删除权限", post("lisi", "/bpm/inst/remove?ids=" + id, null).path("message").asText());
		assertEquals("删除流程实例成功", post("zhangsan", "/bpm/inst/remove?ids=" + id, null).path("message").asText());
		assertEquals("0 0 0", column("SELECT COUNT(*) FROM IBPS_BPM_INST_HIS WHERE ID_ = ?", id) + " "
				+ column("SELECT COUNT(*) FROM IBPS_BPM_TASKS WHERE PROC_INST_ID_ = ?", id) + " "
				+ taskService.createTaskQuery().processInstanceId(inst.path("bpmnInstId").asText()).count());
		assertEquals("保存流程实例成功", post("admin", "/bpm/inst/save", "{'id':'i-saved','subject':'手工','status':'draft','createBy':'admin'}").path("message").asText());
		assertEquals("手工", get("admin", "/bpm/inst/get?id=i-saved").path("data").path("subject").asText());
	}
}
