package com.lc.ibps.bpmn.provider;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.runner.RunWith;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** The started service on an in-memory database; calls go through Spring MVC as over HTTP. */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "ibps.db.url=jdbc:h2:mem:bpmn;MODE=MySQL;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class ProviderTestBase {
	/**
	 * Shared by every test both to parse answers and to serialize definition maps.
	 */
	protected static final ObjectMapper MAPPER = new ObjectMapper();
	@Resource
	private MockMvc mvc;

	/** POST with a JSON body, or with query parameters when body is null. */
	protected JsonNode post(String user, String path, String body) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path);
		// With a null body the request has no content and no content type, so any arguments must
		// be in the path's query string.
		if (body != null) {
			// Every apostrophe in the body becomes a double quote, so values cannot contain one.
			request.contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"'));
		}
		return call(user, request);
	}

	protected JsonNode get(String user, String path) throws Exception {
		return call(user, MockMvcRequestBuilders.get(path));
	}

	protected JsonNode call(String user, MockHttpServletRequestBuilder request) throws Exception {
		// An answer that is not JSON makes readTree throw, which fails the test.
		return MAPPER.readTree(perform(user, request).getContentAsString());
	}

	protected MockHttpServletResponse perform(String user, MockHttpServletRequestBuilder request) throws Exception {
		// A null user sends no header at all.
		if (user != null) {
			request.header("X-User-Id", user);
		}
		return mvc.perform(request).andReturn().getResponse();
	}

	/** Saves a definition of the key with the BPMN and more property, value pairs, and answers its id. */
	protected String saveDefinition(String user, String key, String bpmnXml, String... more) throws Exception {
		Map<String, String> def = new HashMap<String, String>();
		def.put("name", "流程" + key);
		def.put("defKey", key);
		def.put("bpmnXml", bpmnXml);
		// The extra arguments are taken as key, value pairs: ("bo", "x") puts bo=x. An odd count
		// throws on more[i + 1].
		for (int i = 0; i < more.length; i += 2) {
			def.put(more[i], more[i + 1]);
		}
		// The serialized map still passes through post's quote replacement, so the BPMN must not
		// rely on apostrophes.
		assertEquals("保存流程定义成功", post(user, "/bpm/definition/save", MAPPER.writeValueAsString(def)).path("message").asText());
		String query = "{'parameters':[{'key':'Q^DEF_KEY_^S','value':'" + key + "'}]}";
		// The id is looked up by key as admin, and the first row is taken. If several definitions
		// share the key, the first row returned is the one used.
		return rows(post("admin", "/bpm/definition/query", query)).get(0).path("id").asText();
	}

	protected void saveSetting(String defId, String data) throws Exception {
		// Settings go as form parameters rather than JSON, so data is sent unchanged here;
		// deployed converts its quotes beforehand.
		assertEquals("保存流程定义成功", call("admin", MockMvcRequestBuilders.post("/bpm/definition/saveSetting").param("defId", defId)
				.param("data", data)).path("message").asText());
	}

	protected static String bpmn(String key, String body) {
		// Wraps the body in a single executable process whose id is the key, and the quotes are
		// swapped so callers can write XML with single quotes.
		return ("<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' xmlns:activiti='http://activiti.org/bpmn' targetNamespace='t'>"
				+ "<process id='" + key + "' isExecutable='true'>" + body + "</process></definitions>").replace('\'', '"');
	}

	/** Saves the process of the body with the settings and deploys it. */
	protected String deployed(String key, String body, String setting) throws Exception {
		String id = saveDefinition("admin", key, bpmn(key, body));
		saveSetting(id, setting.replace('\'', '"'));
		// The deploy answer is not checked; a failed deploy only shows up in the later calls.
		post("admin", "/bpm/definition/deploy?defId=" + id, null);
		return id;
	}

	/** The rows of a query answer. */
	protected static JsonNode rows(JsonNode result) {
		// path never gives null: an answer without data yields a missing node of size 0. That lets
		// an error answer count as no rows.
		return result.path("data").path("dataResult");
	}
}
