/*
 * Checks the common phrase endpoints as several users. Save adds a text only once for the same
 * user and action and updates a row whose id exists. Query lists the caller's own phrases, and
 * queryIncludeNull also takes phrases saved with no action. setDefault leaves one default per user
 * and action, and remove deletes by a comma-separated id list. Tests find a phrase's id through
 * idOf, which scans the caller's query rows for the text.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmCommonStatmentProviderTest extends ProviderTestBase {
	private static final String PATH = "/bpm/common/statment/";

	/**
	 * The id of the caller's first phrase with the given text, or null when he has none; the body
	 * {} sets no filter.
	 */
	private String idOf(String user, String value) throws Exception {
		for (JsonNode row : rows(post(user, PATH + "query", "{}"))) {
			if (value.equals(row.path("value").asText())) {
				return row.path("id").asText();
			}
		}
		return null;
	}

	@Test
	public void saveAddsATextOncePerUserAndActionAndUpdatesAKnownId() throws Exception {
		// The duplicate check of save matches creator, action and text together, so the same text
		// under action s2, or saved by lisi, is added again.
		assertEquals("添加常用语成功", post("zhangsan", PATH + "save", "{'value':'同意','action':'s1'}").path("message").asText());
		assertEquals("常用语已存在，不再添加", post("zhangsan", PATH + "save", "{'value':'同意','action':'s1'}").path("message").asText());
		assertEquals("添加常用语成功", post("zhangsan", PATH + "save", "{'value':'同意','action':'s2'}").path("message").asText());
		assertEquals("添加常用语成功", post("lisi", PATH + "save", "{'value':'同意','action':'s1'}").path("message").asText());
		String id = idOf("zhangsan", "同意");
		// With an id that exists, save updates that row without the duplicate check; the row then
		// has the new text, its creator and a create time.
		assertEquals("更新常用语成功", post("zhangsan", PATH + "save", "{'id':'" + id + "','value':'已阅','action':'s1'}").path("message").asText());
		JsonNode phrase = get("zhangsan", PATH + "get?id=" + id).path("data");
		assertEquals("已阅", phrase.path("value").asText());
		assertEquals("zhangsan", phrase.path("createBy").asText());
		assertEquals(false, phrase.path("createTime").isNull());
	}

	@Test
	public void queryListsOnlyTheCallersPhrasesAndNeedsAUser() throws Exception {
		post("lisi", PATH + "save", "{'value':'lisi only','action':'q'}");
		post("admin", PATH + "save", "{'value':'admin only','action':'q'}");
		for (JsonNode row : rows(post("lisi", PATH + "query", "{}"))) {
			assertEquals("lisi", row.path("createBy").asText());
		}
		// Without a user, the query answers state 600.
		assertEquals(600, post(null, PATH + "query", "{}").path("state").asInt());
	}

	@Test
	public void queryIncludeNullAddsPhrasesWithoutActionAndCurUserKeepsTheCallers() throws Exception {
		post("admin", PATH + "save", "{'value':'n1','action':'inc'}");
		post("admin", PATH + "save", "{'value':'n2','action':'other'}");
		// n3 and n4 have no action, so queryIncludeNull with action inc lists them beside n1, n4
		// even though lisi saved it, but not n2 of action other.
		post("admin", PATH + "save", "{'value':'n3'}");
		post("lisi", PATH + "save", "{'value':'n4'}");
		JsonNode all = rows(post("admin", PATH + "queryIncludeNull", "{'parameters':[{'key':'action','value':'inc'}]}"));
		String values = "";
		for (JsonNode row : all) {
			values += row.path("value").asText() + ",";
		}
		assertEquals(true, values.contains("n1,") && values.contains("n3,") && values.contains("n4,") && !values.contains("n2,"));
		// Adding curUser true narrows that list to admin's own rows.
		JsonNode mine = rows(post("admin", PATH + "queryIncludeNull",
				"{'parameters':[{'key':'action','value':'inc'},{'key':'curUser','value':'true'}]}"));
		for (JsonNode row : mine) {
			assertEquals("admin", row.path("createBy").asText());
		}
	}

	@Test
	public void setDefaultLeavesOneDefaultPerUserAndActionAndRemoveDeletes() throws Exception {
		post("zhangsan", PATH + "save", "{'value':'d1','action':'def'}");
		post("zhangsan", PATH + "save", "{'value':'d2','action':'def'}");
		String d1 = idOf("zhangsan", "d1");
		String d2 = idOf("zhangsan", "d2");
		assertEquals("设置默认常用语成功", post("zhangsan", PATH + "setDefault?id=" + d1, null).path("message").asText());
		// Setting d2 as default clears the flag of d1, since both belong to zhangsan under action
		// def.
		post("zhangsan", PATH + "setDefault?id=" + d2, null);
		assertEquals("N", get("zhangsan", PATH + "get?id=" + d1).path("data").path("isDefault").asText());
		assertEquals("Y", get("zhangsan", PATH + "get?id=" + d2).path("data").path("isDefault").asText());
		// remove takes several ids joined by commas.
		assertEquals("删除常用语成功", post("zhangsan", PATH + "remove?ids=" + d1 + "," + d2, null).path("message").asText());
		assertEquals(null, idOf("zhangsan", "d1"));
		assertEquals(null, idOf("zhangsan", "d2"));
	}
}
