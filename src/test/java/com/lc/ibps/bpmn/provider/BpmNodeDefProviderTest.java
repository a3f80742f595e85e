/*
 * Tests the node-definition endpoints against a saved definition with a start, a user task, a
 * service task and an end. Its setting adds a business object, one variable and a message plugin
 * on the service task. The REST-API tests start a local JDK HttpServer that serves an API
 * description and one operation. They point the webapi.baseURL property at it, so the endpoints
 * under test call that server.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

public class BpmNodeDefProviderTest extends ProviderTestBase {
	/**
	 * The XML is written with single quotes, and they are swapped for double quotes once at class
	 * load.
	 */
	private static final String BPMN = ("<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' targetNamespace='t'>"
			+ "<process id='n' isExecutable='true'><startEvent id='start1'/><sequenceFlow id='f1' sourceRef='start1' targetRef='task1'/>"
			+ "<userTask id='task1' name='审批'/><sequenceFlow id='f2' sourceRef='task1' targetRef='svc1'/><serviceTask id='svc1' name='通知'/>"
			+ "<sequenceFlow id='f3' sourceRef='svc1' targetRef='end1'/><endEvent id='end1'/></process></definitions>").replace('\'', '"');
	@Resource
	private ConfigurableEnvironment environment;

	/**
	 * Returns the saved definition id, which later requests pass as defId; the setting puts the
	 * message plugin on svc1 only, so task1 has none.
	 */
	private String saveNodeDefinition(String key) throws Exception {
		String id = saveDefinition("admin", key, BPMN);
		saveSetting(id, "{\"bo\":{\"key\":\"leave\"},\"vars\":[{\"key\":\"days\",\"name\":\"天数\",\"dataType\":\"number\"}],"
				+ "\"nodes\":{\"svc1\":{\"plugin\":{\"type\":\"message\",\"json\":{\"msgTypes\":\"inner\",\"subject\":\"通知\"}}}}}");
		return id;
	}

	/** An API server on a free port: api-docs/bpmService describes /bpmService/myTasks, which answers its query. */
	private String startApiServer() throws Exception {
		// Port 0 lets the system pick a free port, so each test can start its own server without a
		// clash.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Only two paths answer: the description lists one GET operation with a required query
			// parameter userId, and the operation echoes its raw query string as message; any
			// other path gets a null body.
			String body = path.equals("/webapi/api-docs/bpmService") ? "{'apis':[{'path':'/bpmService/myTasks','operations':[{"
					+ "'method':'GET','nickname':'myTasks','parameters':[{'name':'userId','required':true,'type':'string','paramType':'query'}]}]}]}"
					: path.equals("/webapi/bpmService/myTasks") ? "{'message':'" + exchange.getRequestURI().getQuery() + "'}" : null;
			byte[] bytes = body == null ? new byte[0] : body.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
			// A null body gives 404 with length -1, which tells HttpServer that no response body
			// follows.
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		String baseUrl = "http://localhost:" + server.getAddress().getPort() + "/webapi";
		// addFirst makes this source take precedence over other configured values; a source with
		// the same name is replaced, so the latest server's URL wins.
		environment.getPropertySources().addFirst(new MapPropertySource("webapi", Collections.<String, Object> singletonMap("webapi.baseURL", baseUrl)));
		return baseUrl;
	}

	@Test
	public void conditionEditGivesTheExtractSettingAndTheUserPlugins() throws Exception {
		assertEquals("{\"nodeUserPluginList\":[{\"type\":\"cusers\",\"title\":\"用户\"}],\"extract\":\"true\"}",
				get("admin", "/bpm/conditionEdit").path("data").toString());
	}

	@Test
	public void sameNodeDialogListsTheNodesButTheStartAndEnd() throws Exception {
		String id = saveNodeDefinition("n-same");
		// nodeId is task1, yet task1 itself is listed with svc1; the " more" suffix makes any
		// extra node visible in the failed assertion.
		JsonNode nodes = get("admin", "/bpm/sameNodeDialog?defId=" + id + "&nodeId=task1").path("data").path("nodeDefList");
		assertEquals("task1 userTask svc1 serviceTask", nodes.get(0).path("nodeId").asText() + " " + nodes.get(0).path("type").asText()
				+ " " + nodes.get(1).path("nodeId").asText() + " " + nodes.get(1).path("type").asText() + (nodes.size() == 2 ? "" : " more"));
	}

	@Test
	public void previewConditionGivesTheUnionOfTheConditionsUsers() throws Exception {
		// The first condition names zhangsan and lisi, and the second takes the start user,
		// zhangsan, from the variables. The union is expected to hold each user once, so two rows.
		JsonNode users = rows(call("admin", MockMvcRequestBuilders.get("/bpm/previewCondition").param("conditionArray",
				"[{\"type\":\"cusers\",\"source\":\"spec\",\"ids\":\"zhangsan,lisi\"},{\"type\":\"cusers\",\"source\":\"start\"}]")
				.param("variables", "{\"startUser\":\"zhangsan\"}")));
		assertEquals("张三 李四", users.get(0).path("fullname").asText() + " " + users.get(1).path("fullname").asText()
				+ (users.size() == 2 ? "" : " more"));
		// With no conditionArray the result is an empty list.
		assertEquals(0, rows(get("admin", "/bpm/previewCondition")).size());
	}

	@Test
	public void autoTaskPluginGetGivesTheMessagePluginOfAServiceTaskAndAnErrorForAnotherNode() throws Exception {
		String id = saveNodeDefinition("n-auto");
		JsonNode data = get("admin", "/bpm/autoTaskPluginGet?defId=" + id + "&nodeId=svc1&pluginType=message").path("data");
		// bpmPluginDefJson is a JSON string and is parsed again here to read the subject stored in
		// the setting.
		assertEquals("inner 通知 消息通知 days", data.path("bpmPluginDef").path("msgTypes").asText() + " "
				+ MAPPER.readTree(data.path("bpmPluginDefJson").asText()).path("subject").asText() + " "
				+ data.path("bpmPluginContext").path("title").asText() + " " + data.path("bpmVariableList").get(0).path("key").asText());
		// task1 is a user task with no plugin, so the endpoint answers with error state 600.
		assertEquals(600, get("admin", "/bpm/autoTaskPluginGet?defId=" + id + "&nodeId=task1&pluginType=message").path("state").asInt());
	}

	@Test
	public void flowVarJsonGivesTheBoWithItsAttributesTheVariablesAndOnRequestTheConstants() throws Exception {
		String id = saveNodeDefinition("n-var");
		JsonNode vars = get("admin", "/bpm/flowVarJson?defId=" + id + "&nodeId=task1&includeBpmConstants=false").path("data");
		StringBuilder names = new StringBuilder();
		for (JsonNode var : vars) {
			names.append(var.path("fromType").asText()).append(':').append(var.path("name").asText()).append(' ');
		}
		// Entries are compared as one string, so their order matters: the business object, its
		// attributes, the variable, then the two roots.
		assertEquals("bo:请假 boAttr:days boAttr:reason var:days root:业务对象 root:流程变量 ", names.toString());
		JsonNode withConstants = get("admin", "/bpm/flowVarJson?defId=" + id + "&nodeId=task1&includeBpmConstants=true").path("data");
		// Once constants are included, position 8 is expected to hold startUser.
		assertEquals("startUser", withConstants.get(8).path("name").asText());
	}

	@Test
	public void getRestApiReadsTheOperationFromTheServicesApiDescription() throws Exception {
		// The target is the operation's full address, and the endpoint is expected to find its
		// entry in the service's description.
		String target = startApiServer() + "/bpmService/myTasks";
		JsonNode api = get("admin", "/bpm/getRestApi?target=" + target);
		assertEquals(200, api.path("state").asInt());
		JsonNode set = api.path("data").path("serviceSet");
		assertEquals("myTasks GET userId true query", set.path("methodName").asText() + " " + set.path("chose").asText() + " "
				+ set.path("input").get(0).path("name").asText() + " " + set.path("input").get(0).path("required").asText() + " "
				+ set.path("input").get(0).path("valtype").asText());
		// Swapping bpmService for none gives a path the server answers with 404.
		assertEquals("此地址无效", get("admin", "/bpm/getRestApi?target=" + target.replace("bpmService", "none")).path("cause").asText());
	}

	@Test
	public void getRestApiResultCallsTheAddressWithTheParams() throws Exception {
		String address = startApiServer() + "/bpmService/myTasks";
		JsonNode data = call("admin", MockMvcRequestBuilders.get("/bpm/getRestApiResult").param("adress", address)
				.param("params", "{\"userId\":\"lisi\"}")).path("data");
		// The message echoes userId=lisi, showing that the params JSON was sent as the query
		// string; the parameter name adress is used as the endpoint spells it.
		assertEquals("200 1 userId=lisi", data.path("status").asText() + " " + data.path("result").path("result").asText() + " "
				+ data.path("result").path("message").asText());
		JsonNode missing = call("admin", MockMvcRequestBuilders.get("/bpm/getRestApiResult").param("adress", address + "x"));
		// For an unknown path the endpoint still returns data: state 600, the HTTP status 404 and
		// a result of 0.
		assertEquals("600 404 0", missing.path("state").asText() + " " + missing.path("data").path("status").asText() + " "
				+ missing.path("data").path("result").path("result").asText());
	}
}
