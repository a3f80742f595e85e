/*
 * Runs the same save, query, get and remove round trip as admin against five configuration
 * endpoints, each with its own body, search column, name in the answer messages and name of the
 * remove parameter.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/** The endpoints that save, query, get and remove one kind of row. */
public class BpmConfigProviderTest extends ProviderTestBase {
	/** Saves the body, finds it by column = value, reads it back and removes it with the remove parameter. */
	private void crud(String path, String name, String body, String column, String value, String removeParam) throws Exception {
		// The expected message is 保存 plus the name plus 成功, for example 保存流程分管授权成功 for
		// authorisations; remove likewise answers 删除 plus the name plus 成功.
		assertEquals("保存" + name + "成功", post("admin", path + "/save", body).path("message").asText());
		JsonNode found = rows(post("admin", path + "/query", "{'parameters':[{'key':'Q^" + column + "^S','value':'" + value + "'}]}"));
		assertEquals(1, found.size());
		String id = found.get(0).path("id").asText();
		// The data of the get answer must equal the query row field for field, so both endpoints
		// give the same JSON for a row.
		assertEquals(found.get(0), get("admin", path + "/get?id=" + id).path("data"));
		// Some endpoints take the id as ids and others as id, which is why the parameter name is
		// passed in.
		assertEquals("删除" + name + "成功", post("admin", path + "/remove?" + removeParam + "=" + id, null).path("message").asText());
		assertEquals(true, get("admin", path + "/get?id=" + id).path("data").isNull());
	}

	@Test
	public void authorisations() throws Exception {
		crud("/bpm/auth", "流程分管授权", "{'name':'auth-1','desc':'人事','ownerIds':'zhangsan,lisi'}", "NAME_", "auth-1", "ids");
	}

	@Test
	public void authorisationDefinitions() throws Exception {
		crud("/bpm/auth/def", "流程授权定义", "{'authId':'auth-def-1','defKey':'leave','rights':'management'}", "AUTH_ID_", "auth-def-1", "ids");
	}

	@Test
	public void noticeReceivers() throws Exception {
		crud("/bpm/oper/notify/recer", "流程通知接收列表", "{'notifyId':'recer-1','recerId':'lisi'}", "NOTIFY_ID_", "recer-1", "id");
	}

	@Test
	public void taskChangeCandidates() throws Exception {
		crud("/bpm/task/change/assign", "任务变更候选人", "{'taskChangeId':'assign-1','type':'employee','executor':'lisi'}",
				"TASK_CHANGE_ID_", "assign-1", "id");
	}

	@Test
	public void triggerParameters() throws Exception {
		crud("/bpm/triger/param", "触发参数", "{'trigerId':'param-1','srcAttr':'days','destAttr':'num'}", "TRIGER_ID_", "param-1", "id");
	}
}
