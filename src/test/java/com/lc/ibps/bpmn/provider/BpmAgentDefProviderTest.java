/*
 * Drives the agent definition and agent condition endpoints as admin and checks their JSON
 * answers: each test saves rows, finds them through a query whose parameter keys take the form
 * Q^column^op, reads one back by id and removes it. The last test shows that the column part of a
 * filter key, and a sort field, must be a plain column name.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/** Agent definitions and conditions, and the query filter, paging and sorting they rest on. */
public class BpmAgentDefProviderTest extends ProviderTestBase {
	@Test
	public void definitionsAreSavedFoundReadAndRemoved() throws Exception {
		assertEquals("保存流程代理定义成功", post("admin", "/bpm/agent/def/save", "{'agentId':'def-agent','procDefKey':'leave'}").path("message").asText());
		JsonNode found = rows(post("admin", "/bpm/agent/def/query", "{'parameters':[{'key':'Q^AGENT_ID_^S','value':'def-agent'}]}"));
		assertEquals(1, found.size());
		String id = found.get(0).path("id").asText();
		assertEquals("leave", get("admin", "/bpm/agent/def/get?id=" + id).path("data").path("procDefKey").asText());
		assertEquals("删除流程代理定义成功", post("admin", "/bpm/agent/def/remove?ids=" + id, null).path("message").asText());
		// A removed id still answers get, but with null data instead of a row.
		assertEquals(true, get("admin", "/bpm/agent/def/get?id=" + id).path("data").isNull());
	}

	@Test
	public void conditionsAreFilteredPagedAndSorted() throws Exception {
		// Three names share cond- and one does not, so the filter with op SL on cond- below
		// matches three rows.
		for (String name : new String[] { "cond-b", "cond-c", "cond-a", "other" }) {
			assertEquals("保存流程代理条件成功", post("admin", "/bpm/agent/condition/save",
					"{'agentId':'cond-agent','name':'" + name + "','condition':'days>1'}").path("message").asText());
		}
		// Sorted by NAME_ descending, the three matches are cond-c, cond-b, cond-a; with two rows
		// a page, page 2 holds only cond-a, which gives totalCount 3 and totalPages 2.
		JsonNode page = post("admin", "/bpm/agent/condition/query", "{'parameters':[{'key':'Q^NAME_^SL','value':'cond-'}],"
				+ "'requestPage':{'pageNo':2,'limit':2},'sorts':[{'field':'NAME_','order':'desc'}]}").path("data");
		assertEquals(1, page.path("dataResult").size());
		assertEquals("cond-a", page.path("dataResult").get(0).path("name").asText());
		assertEquals(3, page.path("pageResult").path("totalCount").asInt());
		assertEquals(2, page.path("pageResult").path("totalPages").asInt());
		String id = page.path("dataResult").get(0).path("id").asText();
		assertEquals("cond-a", get("admin", "/bpm/agent/condition/get?id=" + id).path("data").path("name").asText());
		assertEquals("删除流程代理条件成功", post("admin", "/bpm/agent/condition/remove?ids=" + id, null).path("message").asText());
		// With cond-a removed, the same filter without paging finds the two that are left.
		assertEquals(2, rows(post("admin", "/bpm/agent/condition/query", "{'parameters':[{'key':'Q^NAME_^SL','value':'cond-'}]}")).size());
	}

	@Test
	public void aFilterOrSortOnWhatIsNotAColumnNameIsRefused() throws Exception {
		// The text 1=1 OR AGENT_ID_ is not a column name, so the query answers state 600 with a
		// cause naming it; the sort field (SELECT 1) is refused the same way.
		JsonNode result = post("admin", "/bpm/agent/def/query", "{'parameters':[{'key':'Q^1=1 OR AGENT_ID_^S','value':'x'}]}");
		assertEquals(600, result.path("state").asInt());
		assertEquals("非法的列名：1=1 OR AGENT_ID_", result.path("cause").asText());
		assertEquals(600, post("admin", "/bpm/agent/def/query", "{'sorts':[{'field':'(SELECT 1)','order':'asc'}]}").path("state").asInt());
	}
}
