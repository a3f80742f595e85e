package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/** Task reminders and triggered flows: configuration stored and read back. */
public class BpmReminderTrigerFlowProviderTest extends ProviderTestBase {
	private static final String NODES = "<startEvent id='s'/><sequenceFlow id='f1' sourceRef='s' targetRef='t1'/><userTask id='t1'/>"
			+ "<sequenceFlow id='f2' sourceRef='t1' targetRef='t2'/><userTask id='t2'/><sequenceFlow id='f3' sourceRef='t2' targetRef='e'/><endEvent id='e'/>";

	@Test
	public void remindersAreSavedFoundByNodeAndRemovedAndGetPutsTheNodeFirst() throws Exception {
		String defId = deployed("r-def", NODES, "{}");
		assertEquals("保存任务催办设置成功", post("admin", "/bpm/task/reminder/save", "{'procDefId':'" + defId + "','nodeId':'t2','name':'催办',"
				+ "'dueTime':60,'sendTimes':3,'msgTypes':'inner'}").path("message").asText());
		JsonNode found = rows(get("admin", "/bpm/task/reminder/queryWithLevel?procDefId=" + defId + "&nodeId=t2"));
		assertEquals("催办 60", found.get(0).path("name").asText() + " " + found.get(0).path("dueTime").asText());
		JsonNode data = get("admin", "/bpm/task/reminder/get?procDefId=" + defId + "&nodeId=t2").path("data");
		assertEquals("t2 s t1 e inner", data.path("bpmNodeDefs").findValuesAsText("nodeId").toString().replaceAll("[\\[\\],]", "") + " "
				+ data.path("handlerList").get(0).path("type").asText());
		assertEquals("删除任务催办设置成功", post("admin", "/bpm/task/reminder/remove?id=" + found.get(0).path("id").asText(), null).path("message").asText());
		assertEquals(0, rows(get("admin", "/bpm/task/reminder/queryWithLevel?procDefId=" + defId + "&nodeId=t2")).size());
	}

	@Test
	public void aTriggeredFlowIsSavedWithItsParametersReadBackAndRemovedWithThem() throws Exception {
		String json = "{\"defId\":\"src\",\"nodeId\":\"t1\",\"trigerFlowKey\":\"t-dest\",\"bpmTrigerParamPoList\":[{\"srcAttr\":\"days\",\"destAttr\":\"num\"}]}";
		assertEquals("保存触发新流程成功", post("admin", "/bpm/triger/flow/save", "{'parameters':[{'key':'json','value':" + MAPPER.writeValueAsString(json)
				.replace('"', '\'').replace("\\'", "\\u0022") + "}]}").path("message").asText());
		String id = rows(post("admin", "/bpm/triger/flow/query", "{'parameters':[{'key':'Q^DEF_ID_^S','value':'src'}]}")).get(0).path("id").asText();
		assertEquals("num", get("admin", "/bpm/triger/flow/get?id=" + id).path("data").path("bpmTrigerParamPoList").get(0).path("destAttr").asText());
		deployed("t-dest", NODES, "{}");
		assertEquals("num", MAPPER.readTree(get("admin", "/bpm/triger/flow/dataRead?defId=src&nodeId=t1&defKey=t-dest").path("data")
				.path("attrs").asText()).get(0).path("destAttr").asText());
		assertEquals("删除触发新流程成功", post("admin", "/bpm/triger/flow/remove?id=" + id, null).path("message").asText());
		assertEquals("触发流程数据映射暂无数据", get("admin", "/bpm/triger/flow/dataRead?defId=src&nodeId=t1&defKey=t-dest").path("message").asText());
	}

	@Test
	public void srcAndDestReadGiveTheAttributesOfTheDefinitionsBusinessObjectOrSayWhyNot() throws Exception {
		String withBo = deployed("t-bo", NODES, "{'bo':{'key':'leave','version':1}}");
		String withoutBo = deployed("t-nobo", NODES, "{}");
		assertEquals("days", MAPPER.readTree(get("admin", "/bpm/triger/flow/srcRead?defId=" + withBo).path("data").path("attrs").asText())
				.get(0).path("name").asText());
		assertEquals("reason", MAPPER.readTree(get("admin", "/bpm/triger/flow/destRead?defKey=t-bo").path("data").path("attrs").asText())
				.get(1).path("name").asText());
		assertEquals("流程未配置业务对象", get("admin", "/bpm/triger/flow/srcRead?defId=" + withoutBo).path("message").asText());
		assertEquals("流程已被删除", get("admin", "/bpm/triger/flow/destRead?defKey=t-none").path("message").asText());
	}
}
