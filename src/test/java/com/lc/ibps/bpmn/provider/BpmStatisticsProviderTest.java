package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmStatisticsProviderTest extends ProviderTestBase {
	private static final String ONE_TASK = "<startEvent id='s'/><sequenceFlow id='f1' sourceRef='s' targetRef='t1'/><userTask id='t1'/>"
			+ "<sequenceFlow id='f2' sourceRef='t1' targetRef='e'/><endEvent id='e'/>";

	/** Starts the definition as the user, with the executor of t1 (of type employee or org). */
	private void start(String user, String defId, String executor, String type) throws Exception {
		post(user, "/bpm/inst/start", "{'parameters':[{'key':'defId','value':'" + defId + "'},{'key':'nodeUsers','value':'{\\u0022t1\\u0022:[{"
				+ "\\u0022id\\u0022:\\u0022" + executor + "\\u0022,\\u0022type\\u0022:\\u0022" + type + "\\u0022}]}'}]}");
	}

	/** The counts per key of the statistics answer, as key=count. */
	private String counts(String user, String path, String request) throws Exception {
		StringBuilder counts = new StringBuilder();
		for (JsonNode row : rows(post(user, "/bpm/statistics/" + path, request))) {
			counts.append(row.path("procDefKey").asText(row.path("executorId").asText())).append('=').append(row.path("count").asInt()).append(' ');
		}
		return counts.toString();
	}

	@Test
	public void pendingGivesTheOrgOnlyToItsManager() throws Exception {
		assertEquals("{\"isSuper\":true,\"userId\":\"admin\"}", get("admin", "/bpm/statistics/pending").path("data").toString());
		assertEquals("{\"isSuper\":false,\"userId\":\"zhangsan\"}", get("zhangsan", "/bpm/statistics/pending").path("data").toString());
		assertEquals("org1", get("lisi", "/bpm/statistics/pending").path("data").path("orgId").asText());
	}

	@Test
	public void pendingStatisticsCountsTheTasksOfEachExecutorOrOfTheCallerWithHisGroups() throws Exception {
		String defId = deployed("p-def", ONE_TASK, "{}");
		start("admin", defId, "zhangsan", "employee");
		start("admin", defId, "org1", "org");
		String filter = "{'key':'Q^PROC_DEF_KEY_^S','value':'p-def'}";
		assertEquals("zhangsan=2 ", counts("admin", "pendingStatistics", "{'parameters':[" + filter + "]}"));
		assertEquals("zhangsan=2 ", counts("zhangsan", "pendingStatistics", "{'parameters':[" + filter + ",{'key':'executorId','value':'me'}]}"));
		assertEquals("admin=0 ", counts("admin", "pendingStatistics", "{'parameters':[" + filter + ",{'key':'executorId','value':'me'}]}"));
	}

	@Test
	public void runningAndEndStatisticsCountTheInstancesTheCallerMaySeePerDefinition() throws Exception {
		String defId = deployed("s-run", ONE_TASK, "{}");
		start("admin", defId, "admin", "employee");
		start("zhangsan", defId, "admin", "employee");
		start("admin", defId, "zhangsan", "employee");
		String filter = "{'parameters':[{'key':'Q^PROC_DEF_KEY_^SL','value':'s-'}]}";
		assertEquals("s-run=3 ", counts("admin", "runningStatistics", filter));
		assertEquals("s-run=2 ", counts("zhangsan", "runningStatistics", filter));
		assertEquals("", counts("lisi", "runningStatistics", filter));
		String ended = deployed("s-end", "<startEvent id='s'/><sequenceFlow id='f1' sourceRef='s' targetRef='e'/><endEvent id='e'/>", "{}");
		start("zhangsan", ended, "admin", "employee");
		assertEquals("s-end=1 ", counts("zhangsan", "endStatistics", filter));
		assertEquals("", counts("lisi", "endStatistics", filter));
	}

	@Test
	public void typeAndPersonPendingStatisticsGiveTheFlowTypesOrTheOrgsWithThePrintPosition() throws Exception {
		JsonNode type = get("admin", "/bpm/statistics/type").path("data");
		assertEquals("[人事, 财务, 其他] top demo_statistics_type", type.path("types").findValuesAsText("name") + " "
				+ type.path("printPosition").asText() + " " + type.path("reportName").asText());
		JsonNode person = get("admin", "/bpm/statistics/personPending").path("data");
		assertEquals("一部 top", person.path("orgList").get(0).path("name").asText() + " " + person.path("printPosition").asText());
	}
}
