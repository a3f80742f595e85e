/*
 * Exercises the process-notice endpoints through the request helpers of ProviderTestBase. The
 * helper send has admin save a notice for some receivers and reads its id back through the first
 * receiver's own query. The tests then check what each receiver sees and that a get marks the
 * notice read for the caller only. They also check that readAll marks several notices read at once
 * and that remove deletes a notice's receivers. Subjects start with n- in one test and r- in the
 * other, so the prefix queries of one test do not count the other's notices.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmOperNotifyProviderTest extends ProviderTestBase {
	/**
	 * Example: receivers zhangsan, lisi give the list {'recerId':'zhangsan'},{'recerId':'lisi'};
	 * post later turns the single quotes into double ones. With no receivers the save still runs,
	 * but receivers[0] then throws.
	 */
	private String send(String subject, String... receivers) throws Exception {
		String list = "";
		for (String receiver : receivers) {
			list += (list.isEmpty() ? "" : ",") + "{'recerId':'" + receiver + "'}";
		}
		assertEquals("保存流程通知成功", post("admin", "/bpm/oper/notify/save",
				"{'subject':'" + subject + "','content':'c','bpmOperNotifyRecerPoList':[" + list + "]}").path("message").asText());
		// The id comes from the first row the first receiver sees for that subject, so each test
		// subject must pick out only the notice just saved.
		return noticesOf(receivers[0], subject).get(0).path("id").asText();
	}

	private JsonNode noticesOf(String user, String subject) throws Exception {
		// The tests rely on a partial subject such as n- matching both n-both and n-lisi.
		return rows(post(user, "/bpm/oper/notify/query", "{'parameters':[{'key':'Q^SUBJECT_^SL','value':'" + subject + "'}]}"));
	}

	@Test
	public void queryListsTheCallersNoticesAndGetMarksThemRead() throws Exception {
		String id = send("n-both", "zhangsan", "lisi");
		send("n-lisi", "lisi");
		JsonNode zhangsan = noticesOf("zhangsan", "n-");
		assertEquals(1, zhangsan.size());
		assertEquals("N", zhangsan.get(0).path("isRead").asText());
		assertEquals(2, noticesOf("lisi", "n-").size());

		// Without show, the answer leaves the receiver list null.
		JsonNode notice = get("zhangsan", "/bpm/oper/notify/get?id=" + id).path("data");
		assertEquals("Y", notice.path("isRead").asText());
		assertEquals(true, notice.path("bpmOperNotifyRecerPoList").isNull());
		// Reading marks only the caller's receiver row: lisi's copy of the same notice stays N.
		assertEquals("Y", noticesOf("zhangsan", "n-both").get(0).path("isRead").asText());
		assertEquals("N", noticesOf("lisi", "n-both").get(0).path("isRead").asText());
		assertEquals(2, get("lisi", "/bpm/oper/notify/get?id=" + id + "&show=true").path("data").path("bpmOperNotifyRecerPoList").size());
	}

	@Test
	public void readAllMarksSeveralReadAndRemoveDeletesTheReceivers() throws Exception {
		String first = send("r-1", "lisi");
		String second = send("r-2", "lisi");
		// The ids go comma-separated in the query string, with no body.
		assertEquals("流程通知标记已读成功", post("lisi", "/bpm/oper/notify/readAll?ids=" + first + "," + second, null).path("message").asText());
		for (JsonNode notice : noticesOf("lisi", "r-")) {
			assertEquals("Y", notice.path("isRead").asText());
		}
		assertEquals("删除流程通知成功", post("admin", "/bpm/oper/notify/remove?id=" + first, null).path("message").asText());
		assertEquals(0, rows(post("admin", "/bpm/oper/notify/recer/query", "{'parameters':[{'key':'Q^NOTIFY_ID_^S','value':'" + first + "'}]}")).size());
		// Only r-2 is left for lisi.
		assertEquals(1, noticesOf("lisi", "r-").size());
	}
}
