/*
 * Tests the approval and instance history endpoints by seeding rows straight into their tables
 * with JdbcTemplate rather than running a process. Each test inserts rows, finds them through the
 * list query endpoint with a filter, then reads one row by id. It checks that table columns come
 * back as camel-cased JSON fields such as status, auditor and procDefKey.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

/** Approval and instance history, on rows put into their tables. */
public class BpmHistoryProviderTest extends ProviderTestBase {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Test
	public void approvalHistoryIsQueriedAndRead() throws Exception {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_APPROVE (ID_, PROC_INST_ID_, TASK_NAME_, STATUS_, AUDITOR_) VALUES"
				+ " ('his-ap1', 'his-inst', '开始', 'start', 'zhangsan'), ('his-ap2', 'his-inst', '审批', 'pending', 'lisi')");
		// The sort is ID_ descending, so his-ap2 (pending) comes before his-ap1 and is the row at
		// index 0.
		JsonNode found = rows(post("admin", "/bpm/approve/his/query",
				"{'parameters':[{'key':'Q^PROC_INST_ID_^S','value':'his-inst'}],'sorts':[{'field':'ID_','order':'desc'}]}"));
		assertEquals(2, found.size());
		assertEquals("pending", found.get(0).path("status").asText());
		assertEquals("zhangsan", get("admin", "/bpm/approve/his/get?id=his-ap1").path("data").path("auditor").asText());
	}

	@Test
	public void instanceHistoryIsQueriedAndRead() throws Exception {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_INST_HIS (ID_, SUBJECT_, PROC_DEF_KEY_, STATUS_, CREATE_BY_)"
				+ " VALUES ('his-inst', '张三的请假', 'leave', 'end', 'zhangsan')");
		// The filter value is only the end of the stored subject, yet the one seeded row is
		// expected back.
		JsonNode found = rows(post("admin", "/bpm/inst/his/query", "{'parameters':[{'key':'Q^SUBJECT_^SL','value':'的请假'}]}"));
		assertEquals(1, found.size());
		JsonNode inst = get("admin", "/bpm/inst/his/get?id=his-inst").path("data");
		assertEquals("leave", inst.path("procDefKey").asText());
		assertEquals("end", inst.path("status").asText());
	}
}
