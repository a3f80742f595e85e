/*
 * Exercises the agent endpoints as several users: saving an agent with its lists of definitions
 * and conditions, reading it back with the people's full names filled in, listing it, switching it
 * on and off, and removing it. Every test starts from saveAgent, which saves as the delegator and
 * then looks the new id up by title as admin. A refused call answers with state 600 instead of a
 * message, and admin sees what other users cannot.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmAgentProviderTest extends ProviderTestBase {
	/**
	 * Saves an agent of the given delegator with agenter lisi, one definition for leave and one
	 * condition, then answers the id of the first row with that title; each test passes its own
	 * title so that row is the one just saved.
	 */
	private String saveAgent(String delegator, String title) throws Exception {
		assertEquals("保存流程代理成功", post(delegator, "/bpm/agent/save", "{'title':'" + title + "','delegatorId':'" + delegator
				+ "','agenterId':'lisi','isEnabled':'enabled','effectiveTime':'2026-12-01 00:00:00',"
				+ "'bpmAgentDefPoList':[{'procDefKey':'leave'}],"
				+ "'bpmAgentConditionPoList':[{'procDefKey':'leave','name':'天数','condition':'days>3','agenterId':'admin'}]}")
				.path("message").asText());
		JsonNode agents = rows(post("admin", "/bpm/agent/query", "{'parameters':[{'key':'Q^TITLE_^S','value':'" + title + "'}]}"));
		return agents.get(0).path("id").asText();
	}

	@Test
	public void saveKeepsDefinitionsAndConditionsAndGetNamesThePeople() throws Exception {
		String id = saveAgent("zhangsan", "a-save");
		// The get answer names zhangsan and lisi by their full names, 张三 and 李四.
		JsonNode agent = get("zhangsan", "/bpm/agent/get?id=" + id).path("data");
		assertEquals("张三", agent.path("delegatorName").asText());
		assertEquals("李四", agent.path("agenterName").asText());
		assertEquals("2026-12-01 00:00:00", agent.path("effectiveTime").asText());
		assertEquals("leave", agent.path("bpmAgentDefPoList").get(0).path("procDefKey").asText());
		// The saved condition carries the new agent's id as agentId, though the body gave none.
		assertEquals(id, agent.path("bpmAgentConditionPoList").get(0).path("agentId").asText());

		// Saving with the id again replaces the definitions with trip and buy, and a body with no
		// condition list leaves the agent with no conditions.
		post("zhangsan", "/bpm/agent/save", "{'id':'" + id + "','title':'a-save','delegatorId':'zhangsan','agenterId':'lisi',"
				+ "'bpmAgentDefPoList':[{'procDefKey':'trip'},{'procDefKey':'buy'}]}");
		agent = get("zhangsan", "/bpm/agent/get?id=" + id).path("data");
		assertEquals(2, agent.path("bpmAgentDefPoList").size());
		assertEquals(0, agent.path("bpmAgentConditionPoList").size());
	}

	@Test
	public void queryShowsANonSuperUserOnlyHisDelegationsAndTheSuperUserAll() throws Exception {
		saveAgent("zhangsan", "a-mine");
		saveAgent("admin", "a-admin");
		// zhangsan sees only the agent he delegated, while admin sees both.
		String zhangsan = rows(post("zhangsan", "/bpm/agent/query", "{}")).toString();
		assertEquals(true, zhangsan.contains("a-mine") && !zhangsan.contains("a-admin"));
		String admin = rows(post("admin", "/bpm/agent/query", "{}")).toString();
		assertEquals(true, admin.contains("a-mine") && admin.contains("a-admin"));
	}

	@Test
	public void setEnableSwitchesTheAgent() throws Exception {
		String id = saveAgent("zhangsan", "a-enable");
		assertEquals("禁用流程代理成功", post("zhangsan", "/bpm/agent/setEnable?id=" + id + "&isEnabled=disabled", null).path("message").asText());
		assertEquals("disabled", get("zhangsan", "/bpm/agent/get?id=" + id).path("data").path("isEnabled").asText());
		assertEquals("启用流程代理成功", post("zhangsan", "/bpm/agent/setEnable?id=" + id + "&isEnabled=enabled", null).path("message").asText());
		assertEquals("enabled", get("zhangsan", "/bpm/agent/get?id=" + id).path("data").path("isEnabled").asText());
		// An unknown id answers state 600 rather than a message.
		assertEquals(600, post("zhangsan", "/bpm/agent/setEnable?id=none&isEnabled=enabled", null).path("state").asInt());
	}

	@Test
	public void removeDeletesTheAgentWithItsDefinitionsAndConditions() throws Exception {
		String id = saveAgent("zhangsan", "a-remove");
		// lisi neither delegated the agent nor is admin, so both his remove and his get answer
		// 600, and zhangsan can still read the title, showing nothing was removed.
		assertEquals("600 600 a-remove", post("lisi", "/bpm/agent/remove?ids=" + id, null).path("state").asText() + " "
				+ get("lisi", "/bpm/agent/get?id=" + id).path("state").asText() + " " + get("zhangsan", "/bpm/agent/get?id=" + id).path("data").path("title").asText());
		assertEquals("删除流程代理成功", post("zhangsan", "/bpm/agent/remove?ids=" + id, null).path("message").asText());
		assertEquals(true, get("zhangsan", "/bpm/agent/get?id=" + id).path("data").isNull());
		// The agent's definitions and conditions are queried by its id as AGENT_ID_, to show that
		// remove took them too.
		String filter = "{'parameters':[{'key':'Q^AGENT_ID_^S','value':'" + id + "'}]}";
		assertEquals(0, rows(post("admin", "/bpm/agent/def/query", filter)).size());
		assertEquals(0, rows(post("admin", "/bpm/agent/condition/query", filter)).size());
	}
}
