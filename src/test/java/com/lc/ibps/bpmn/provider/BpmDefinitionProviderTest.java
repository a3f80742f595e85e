/*
 * Tests the process definition endpoints against the database, reached through JdbcTemplate, and
 * against the Activiti RepositoryService: saving and updating, query visibility and filters, copy
 * and category, the XML answers, deploy, suspend and recover, remove, clearing test data, export
 * and import, and the settings page. Each definition is built from one small BPMN holding a start
 * event, a user task task1 and an end event. Instances are inserted straight into IBPS_BPM_INST,
 * so that the checks that depend on instances have rows to find.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.Resource;

import org.activiti.engine.RepositoryService;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;

public class BpmDefinitionProviderTest extends ProviderTestBase {
	private static final String URL = "/bpm/definition/";
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private RepositoryService repositoryService;

	/** Start, a user task task1, end, with the task's diagram bounds. */
	private static String bpmn(String key) {
		// The XML is written with single quotes, which are turned into double quotes at the end,
		// so it compares equal to what the endpoints store; the diagram gives task1 the bounds x
		// 100, y 30.
		return ("<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' xmlns:bpmndi='http://www.omg.org/spec/BPMN/20100524/DI'"
				+ " xmlns:dc='http://www.omg.org/spec/DD/20100524/DC' targetNamespace='t'><process id='" + key + "' isExecutable='true'>"
				+ "<startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='task1'/><userTask id='task1' name='审批'/>"
				+ "<sequenceFlow id='f2' sourceRef='task1' targetRef='end1'/><endEvent id='end1'/></process><bpmndi:BPMNDiagram id='d'>"
				+ "<bpmndi:BPMNPlane id='p' bpmnElement='" + key + "'><bpmndi:BPMNShape id='s' bpmnElement='task1'>"
				+ "<dc:Bounds x='100' y='30' width='100' height='50'/></bpmndi:BPMNShape></bpmndi:BPMNPlane></bpmndi:BPMNDiagram></definitions>")
				.replace('\'', '"');
	}

	/**
	 * Saves a definition of the given key with the BPMN above as the given user and answers its
	 * id; more adds field names and values in pairs, such as desc with its text.
	 */
	private String save(String user, String key, String... more) throws Exception {
		return saveDefinition(user, key, bpmn(key), more);
	}

	/** defKey to id of the query's rows, in their order. */
	private Map<String, String> keys(String user, String request) throws Exception {
		// A LinkedHashMap keeps the row order of the answer, which the newest-first checks rely
		// on.
		Map<String, String> keys = new LinkedHashMap<String, String>();
		for (JsonNode row : rows(post(user, URL + "query", request))) {
			keys.put(row.path("defKey").asText(), row.path("id").asText());
		}
		return keys;
	}

	private JsonNode def(String id) throws Exception {
		return get("admin", URL + "get?defId=" + id).path("data");
	}

	private void instance(String instId, String defId) {
		// The instance starts as running, the state that suspend and recover with cascade change.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_INST (ID_, PROC_DEF_ID_, STATUS_) VALUES (?, ?, 'running')", instId, defId);
	}

	@Test
	public void saveMakesADraftTestVersionOneAndAnUpdateKeepsWhatTheBodyLeavesOut() throws Exception {
		String id = save("admin", "d-save", "desc", "说明");
		JsonNode def = def(id);
		// A new definition is version 1, in draft, in test status and the main version of its key.
		assertEquals("1 draft test Y", def.path("version").asText() + " " + def.path("status").asText() + " "
				+ def.path("testStatus").asText() + " " + def.path("isMain").asText());
		assertEquals(bpmn("d-save"), def.path("defXml").asText());
		// This update body gives only a name; the key, description and status set before stay as
		// they were, and bpmnXml holds the saved BPMN.
		post("admin", URL + "save", "{'id':'" + id + "','name':'新名'}");
		def = def(id);
		assertEquals("新名 d-save 说明 draft", def.path("name").asText() + " " + def.path("defKey").asText() + " "
				+ def.path("desc").asText() + " " + def.path("status").asText());
		assertEquals(bpmn("d-save"), def.path("bpmnXml").asText());
		// defXml is sent as a JSON string; after this update bpmnXml holds the new BPMN as well.
		post("admin", URL + "save", "{'id':'" + id + "','defXml':" + MAPPER.writeValueAsString(bpmn("d-new")) + "}");
		assertEquals(bpmn("d-new"), def(id).path("bpmnXml").asText());
	}

	@Test
	public void queryFiltersByTheBoOfAFormAndShowsANonSuperUserHisOwnAndAuthorisedDefinitionsNewestFirst() throws Exception {
		String mine = save("zhangsan", "q-mine");
		String other = save("admin", "q-other");
		// Only q-other gets a setting, with business object key leave, which the formKey leaveForm
		// and boId bo-leave filters below match while q-mine has none.
		saveSetting(other, "{\"bo\":{\"key\":\"leave\"}}");
		// q-other, saved after q-mine, comes right before it, so the list is newest first.
		assertEquals(new ArrayList<String>(keys("admin", "{}").keySet()).indexOf("q-other") + 1,
				new ArrayList<String>(keys("admin", "{}").keySet()).indexOf("q-mine"));
		Map<String, String> byForm = keys("admin", "{'parameters':[{'key':'formKey','value':'leaveForm'}]}");
		assertEquals(true, byForm.containsValue(other) && !byForm.containsValue(mine));
		assertEquals(true, keys("admin", "{'parameters':[{'key':'boId','value':'bo-leave'}]}").containsValue(other));

		// zhangsan is not the super user, so at first he sees only the definition he created.
		assertEquals("[q-mine]", keys("zhangsan", "{}").keySet().toString());
		// The owner list becomes ,lisi,zhangsan, once wrapped in commas, which matches
		// %,zhangsan,%, and the rights hold management, so the authorisation query of
		// BpmDefineRepository now also shows zhangsan q-other.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_AUTH (ID_, OWNER_IDS_) VALUES ('q-auth', 'lisi,zhangsan')");
		jdbcTemplate.update("INSERT INTO IBPS_BPM_AUTH_DEF (ID_, AUTH_ID_, DEF_KEY_, RIGHTS_) VALUES ('q-auth', 'q-auth', 'q-other', 'management')");
		assertEquals("[q-other, q-mine]", keys("zhangsan", "{}").keySet().toString());
	}

	@Test
	public void copySavesANewDefinitionUnderTheNewKeyAndSetCategoryTypesThemAll() throws Exception {
		String id = save("admin", "c-old");
		// zhangsan makes the copy and so becomes its creator; it keeps the name 流程c-old and the
		// old BPMN unchanged under the new key.
		assertEquals("复制流程定义成功", post("zhangsan", URL + "copy?oldDefId=" + id + "&newDefKey=c-new", null).path("message").asText());
		String copy = keys("admin", "{'parameters':[{'key':'Q^DEF_KEY_^S','value':'c-new'}]}").get("c-new");
		assertEquals("流程c-old zhangsan " + bpmn("c-old"), def(copy).path("name").asText() + " " + def(copy).path("createBy").asText()
				+ " " + def(copy).path("bpmnXml").asText());
		// setCategory takes a comma-separated id list and gives each definition the type t1.
		assertEquals("设置分类成功!", post("admin", URL + "setCategory?typeId=t1&defIds=" + id + "," + copy, null).path("message").asText());
		assertEquals("t1 t1", def(id).path("typeId").asText() + " " + def(copy).path("typeId").asText());
	}

	@Test
	public void bpmnXmlAnswersTheBpmnWithTypeBpmnAndElseTheDesignerXml() throws Exception {
		String id = save("admin", "x-xml", "defXml", "<design/>");
		// type=bpmn answers the BPMN as text/xml in UTF-8, while type=xml answers the designer XML
		// given as defXml.
		MockHttpServletResponse response = perform("admin", MockMvcRequestBuilders.get(URL + "bpmnXml?defId=" + id + "&type=bpmn"));
		assertEquals("text/xml;charset=utf-8", response.getContentType());
		assertEquals(bpmn("x-xml"), response.getContentAsString());
		assertEquals("<design/>", perform("admin", MockMvcRequestBuilders.get(URL + "bpmnXml?defId=" + id + "&type=xml")).getContentAsString());
	}

	@Test
	public void deploySuspendAndRecoverFollowTheEngineAndCascadeToTheInstances() throws Exception {
		String id = save("admin", "s-one");
		String two = save("admin", "s-two");
		// A draft that was never deployed cannot be suspended, so the answer is state 600.
		assertEquals(600, post("admin", URL + "suspend?defId=" + id + "&cascade=false", null).path("state").asInt());
		assertEquals("发布流程定义成功!", post("admin", URL + "deploy?defId=" + id, null).path("message").asText());
		post("admin", URL + "deploy?defId=" + two, null);
		// Deploy records the engine's process definition id, and the engine's definition has the
		// same key.
		String bpmnDefId = def(id).path("bpmnDefId").asText();
		assertEquals("s-one", repositoryService.getProcessDefinition(bpmnDefId).getKey());
		instance("s-inst", id);

		// With cascade, the running instance is suspended too and the engine marks the definition
		// suspended; suspending it a second time is refused.
		assertEquals("挂起流程定义成功", post("admin", URL + "suspend?defId=" + id + "&cascade=true", null).path("message").asText());
		assertEquals("suspend suspend true", def(id).path("status").asText() + " " + instanceStatus("s-inst") + " "
				+ repositoryService.isProcessDefinitionSuspended(bpmnDefId));
		assertEquals(600, post("admin", URL + "suspend?defId=" + id + "&cascade=true", null).path("state").asInt());
		// recover with cascade brings back status deploy, the instance to running and the engine
		// flag to false.
		post("admin", URL + "recover?defId=" + id + "&cascade=true", null);
		assertEquals("deploy running false", def(id).path("status").asText() + " " + instanceStatus("s-inst") + " "
				+ repositoryService.isProcessDefinitionSuspended(bpmnDefId));

		// The batch calls take comma-separated ids; without cascade the instance stays running.
		assertEquals("挂起流程定义成功", post("admin", URL + "batchSuspend?defIds=" + id + "," + two + "&cascade=false", null).path("message").asText());
		assertEquals("suspend suspend running", def(id).path("status").asText() + " " + def(two).path("status").asText() + " " + instanceStatus("s-inst"));
		assertEquals("恢复流程定义成功", post("admin", URL + "batchRecover?defIds=" + id + "," + two + "&cascade=false", null).path("message").asText());
		assertEquals("deploy deploy", def(id).path("status").asText() + " " + def(two).path("status").asText());
	}

	private String instanceStatus(String instId) {
		return jdbcTemplate.queryForObject("SELECT STATUS_ FROM IBPS_BPM_INST WHERE ID_ = ?", String.class, instId);
	}

	@Test
	public void removeIsRefusedWhileInstancesExistAndElseDeletesTheDeploymentToo() throws Exception {
		String id = save("admin", "r-def");
		post("admin", URL + "deploy?defId=" + id, null);
		// The deployment id is read first, as the definition row is gone once it is removed.
		String deployId = def(id).path("bpmnDeployId").asText();
		instance("r-inst", id);
		JsonNode refused = post("admin", URL + "remove?defIds=" + id, null);
		// The cause names the definition, here 流程r-def, in the message that
		// BpmDefineRepository.cannotDelete builds.
		assertEquals("600 流程定义【流程r-def】存在流程实例，不能删除", refused.path("state").asText() + " " + refused.path("cause").asText());
		jdbcTemplate.update("DELETE FROM IBPS_BPM_INST WHERE ID_ = 'r-inst'");
		assertEquals("删除流程定义成功", post("admin", URL + "remove?defIds=" + id, null).path("message").asText());
		assertTrue(def(id).isNull());
		// A successful remove also deletes the engine deployment.
		assertEquals(0, repositoryService.createDeploymentQuery().deploymentId(deployId).count());
	}

	@Test
	public void cleanDataDeletesTheInstancesOfATestDefinitionAndIsRefusedForARunOne() throws Exception {
		String id = save("admin", "k-def");
		instance("k-inst", id);
		// An approval row of the instance, which cleanData has to remove along with it.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_APPROVE (ID_, PROC_INST_ID_, STATUS_) VALUES ('k-appr', 'k-inst', 'start')");
		// With testStatus run, cleanData is refused; once set back to test, it succeeds.
		post("admin", URL + "save", "{'id':'" + id + "','testStatus':'run'}");
		assertEquals("清除数据失败，流程定义处于正式状态，不能清除数据", post("admin", URL + "cleanData?defId=" + id, null).path("cause").asText());
		post("admin", URL + "save", "{'id':'" + id + "','testStatus':'test'}");
		assertEquals("清除数据成功", post("admin", URL + "cleanData?defId=" + id, null).path("message").asText());
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_INST i, IBPS_BPM_APPROVE a"
				+ " WHERE i.ID_ = 'k-inst' OR a.ID_ = 'k-appr'", Integer.class));
	}

	@Test
	public void exportZipsOneFilePerDefinitionAndImportBringsThemBack() throws Exception {
		String one = save("admin", "e-one");
		String two = save("admin", "e-two");
		saveSetting(one, "{\"vars\":[]}");
		// The variables of the export answer hold one entry: the zip file name mapped to its bytes
		// in Base64.
		Map.Entry<String, JsonNode> zip = get("admin", URL + "export?ids=" + one + "," + two).path("variables").fields().next();
		byte[] bytes = Base64.getDecoder().decode(zip.getValue().asText());
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				entries.add(entry.getName());
			}
		}
		// The entries lie in a folder named like the zip without .zip, one <defKey>.xml per
		// definition, and are sorted here so their order does not matter.
		String folder = zip.getKey().replace(".zip", "");
		Collections.sort(entries);
		assertEquals("[" + folder + "/e-one.xml, " + folder + "/e-two.xml]", entries.toString());

		String bpmnXml = def(one).path("bpmnXml").asText();
		// Both definitions are removed, so the import has to create them again.
		post("admin", URL + "remove?defIds=" + one + "," + two, null);
		MockMultipartFile file = new MockMultipartFile("multipartFile", zip.getKey(), "application/zip", bytes);
		// importBpm takes the zip as the multipart field multipartFile and restores the BPMN
		// exactly as exported.
		assertEquals("导入成功!", call("admin", MockMvcRequestBuilders.fileUpload(URL + "importBpm").file(file)).path("message").asText());
		Map<String, String> imported = keys("admin", "{'parameters':[{'key':'Q^DEF_KEY_^SL','value':'e-'}]}");
		assertEquals(bpmnXml, def(imported.get("e-one")).path("bpmnXml").asText());
		// Importing the same zip again leaves the same keys with the same ids, so no copies are
		// added.
		call("admin", MockMvcRequestBuilders.fileUpload(URL + "importBpm").file(file));
		assertEquals(imported, keys("admin", "{'parameters':[{'key':'Q^DEF_KEY_^SL','value':'e-'}]}"));
	}

	@Test
	public void settingGivesTheDefinitionItsLayoutAndTheSavedSettingsWithTheNodes() throws Exception {
		String id = save("admin", "g-def");
		// The setting holds attributes and vars; the answer below adds a nodeList built from the
		// BPMN.
		String setting = "{\"attributes\":{\"allowTransTo\":true},\"vars\":[{\"key\":\"days\",\"dataType\":\"number\"}]}";
		saveSetting(id, setting);
		// With an empty defId, the definition is found by defKey.
		JsonNode data = get("admin", URL + "setting?defId=&defKey=g-def").path("data");
		assertEquals(id + " g-def subProcess", data.path("defId").asText() + " " + data.path("bpmDefinition").path("defKey").asText()
				+ " " + data.path("subProcess").asText());
		// The data field carries the settings as a JSON string, so it is parsed once more.
		JsonNode settings = MAPPER.readTree(data.path("data").asText());
		assertEquals(true, settings.path("attributes").path("allowTransTo").asBoolean());
		// nodeList gives each BPMN node in document order with its id, its name or null, and its
		// type start, userTask or end.
		assertEquals("[{\"nodeId\":\"start1\",\"name\":null,\"type\":\"start\"},{\"nodeId\":\"task1\",\"name\":\"审批\",\"type\":\"userTask\"},"
				+ "{\"nodeId\":\"end1\",\"name\":null,\"type\":\"end\"}]", settings.path("nodeList").toString());
		// The layout of task1 comes from its diagram bounds, x 100 read back as the decimal 100.0.
		assertEquals("task1 100.0", data.path("bpmDefLayout").path("listLayout").get(0).path("nodeId").asText() + " "
				+ data.path("bpmDefLayout").path("listLayout").get(0).path("x").asText());
		assertEquals("[{\"type\":\"inner\",\"title\":\"站内消息\"},{\"type\":\"mail\",\"title\":\"邮件\"}]", data.path("messageTypes").asText());
		// buildFormVars answers the vars of the saved setting as a JSON string.
		assertEquals("[{\"key\":\"days\",\"dataType\":\"number\"}]", get("admin", URL + "buildFormVars?defId=" + id).path("data").asText());
	}

	@Test
	public void formsOfABoButtonsOfANodeTypeAndMessageHandlers() throws Exception {
		// The first form of business object code leave is leaveForm.
		assertEquals("leaveForm", get("admin", URL + "findFormJsonByBo?boCode=leave").path("data").get(0).path("key").asText());
		assertEquals(true, get("admin", URL + "editButton?nodeType=userTask").path("data").toString().contains("delegate"));
		// A start node offers 启动, 保存草稿 and 流程图 in that order, while the buttons of a user task
		// include delegate.
		assertEquals("[{\"name\":\"启动\",\"alias\":\"start\"},{\"name\":\"保存草稿\",\"alias\":\"saveDraft\"},{\"name\":\"流程图\",\"alias\":\"flowImage\"}]",
				get("admin", URL + "initButton?nodeType=start").path("data").toString());
		// The first message handler that endNotify lists is of type inner.
		assertEquals("inner", get("admin", URL + "endNotify").path("data").get(0).path("type").asText());
	}
}
