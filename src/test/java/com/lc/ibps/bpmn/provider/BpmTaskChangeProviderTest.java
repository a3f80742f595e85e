package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import javax.annotation.Resource;

import org.activiti.engine.TaskService;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmTaskChangeProviderTest extends ProviderTestBase {
	private static final String URL = "/bpm/task/change/";
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private TaskService taskService;

	/** Starts a process whose task t1 is lisi's, and answers the task id. */
	private String lisisTask(String key, String setting) throws Exception {
		String defId = deployed(key, "<startEvent id='s'/><sequenceFlow id='f1' sourceRef='s' targetRef='t1'/><userTask id='t1' name='审批'/>"
				+ "<sequenceFlow id='f2' sourceRef='t1' targetRef='e'/><endEvent id='e'/>", setting);
		post("zhangsan", "/bpm/inst/start", "{'parameters':[{'key':'defId','value':'" + defId + "'},{'key':'nodeUsers','value':"
				+ "'{\\u0022t1\\u0022:[{\\u0022id\\u0022:\\u0022lisi\\u0022,\\u0022type\\u0022:\\u0022employee\\u0022}]}'}]}");
		return jdbcTemplate.queryForObject("SELECT ID_ FROM IBPS_BPM_TASKS WHERE PROC_DEF_ID_ = ?", String.class, defId);
	}

	private JsonNode shift(String user, String taskId, String executor) throws Exception {
		return post(user, URL + "save", "{'taskId':'" + taskId + "','changeType':'shift','bpmTaskChangeAssignPoList':[{'type':'employee','executor':'"
				+ executor + "'}]}");
	}

	private String executors(String taskId) {
		return jdbcTemplate.queryForObject("SELECT t.ASSIGNEE_ID_ || ' ' || a.EXECUTOR_ FROM IBPS_BPM_TASKS t JOIN IBPS_BPM_TASK_ASSIGN a"
				+ " ON a.TASK_ID_ = t.ID_ WHERE t.ID_ = ?", String.class, taskId) + " " + taskService.createTaskQuery().taskId(taskId).singleResult().getAssignee();
	}

	@Test
	public void saveShiftsTheTaskToTheExecutorsAndSetStatusGivesItBackToTheOwner() throws Exception {
		String taskId = lisisTask("c-shift", "{}");
		assertEquals("保存流程任务变更成功", shift("lisi", taskId, "admin").path("message").asText());
		assertEquals("admin admin admin", executors(taskId));
		JsonNode change = rows(post("lisi", URL + "query", "{'parameters':[{'key':'Q^TASK_ID_^S','value':'" + taskId + "'}]}")).get(0);
		assertEquals("李四 running 审批", change.path("ownerName").asText() + " " + change.path("status").asText() + " " + change.path("taskName").asText());
		String id = change.path("id").asText();
		assertEquals("admin", get("lisi", URL + "get?id=" + id).path("data").path("bpmTaskChangeAssignPoList").get(0).path("executor").asText());
		assertEquals("取消流程转办代理成功", post("lisi", URL + "setStatus?id=" + id, null).path("message").asText());
		assertEquals("lisi lisi lisi cancel", executors(taskId) + " " + get("lisi", URL + "get?id=" + id).path("data").path("status").asText());
		assertEquals("删除流程任务变更成功", post("lisi", URL + "remove?id=" + id, null).path("message").asText());
		assertEquals(true, get("lisi", URL + "get?id=" + id).path("data").isNull());
	}

	@Test
	public void onlyTheAssigneeShiftsATaskNotShiftedYetAndOnlyTheOwnerCancels() throws Exception {
		String taskId = lisisTask("c-refuse", "{}");
		assertEquals("对流程任务变更操作失败,只有任务的执行人才能转办该任务", shift("zhangsan", taskId, "admin").path("cause").asText());
		shift("lisi", taskId, "admin");
		assertEquals("对流程任务变更操作失败,任务【审批】已转办", shift("admin", taskId, "zhangsan").path("cause").asText());
		String id = rows(post("lisi", URL + "query", "{'parameters':[{'key':'Q^TASK_ID_^S','value':'" + taskId + "'}]}")).get(0).path("id").asText();
		assertEquals(600, post("zhangsan", URL + "setStatus?id=" + id, null).path("state").asInt());
		assertEquals(0, rows(post("zhangsan", URL + "query", "{'parameters':[{'key':'Q^TASK_ID_^S','value':'" + taskId + "'}]}")).size());
	}

	@Test
	public void allowShfitFollowsTheDefinitionAndTheRunningChanges() throws Exception {
		String allowed = lisisTask("c-allow", "{'attributes':{'allowTransTo':true}}");
		assertEquals("{\"hiddenDelegate\":false}", get("lisi", URL + "allowShfit?taskId=" + allowed).path("variables").toString());
		shift("lisi", allowed, "admin");
		assertEquals("{\"hiddenDelegate\":true}", get("lisi", URL + "allowShfit?taskId=" + allowed).path("variables").toString());
		String refused = lisisTask("c-refused", "{'attributes':{'allowTransTo':false}}");
		assertEquals("不允许转办 true", get("lisi", URL + "allowShfit?taskId=" + refused).path("message").asText() + " "
				+ get("lisi", URL + "allowShfit?taskId=" + refused).path("variables").path("hiddenDelegate").asText());
	}
}
