package com.lc.ibps.bpmn.provider;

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
	private static final ObjectMapper MAPPER = new ObjectMapper();
	@Resource
	private MockMvc mvc;

	/** POST with a JSON body, or with query parameters when body is null. */
	protected JsonNode post(String user, String path, String body) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path);
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"'));
		}
		return call(user, request);
	}

	protected JsonNode get(String user, String path) throws Exception {
		return call(user, MockMvcRequestBuilders.get(path));
	}

	protected JsonNode call(String user, MockHttpServletRequestBuilder request) throws Exception {
		return MAPPER.readTree(perform(user, request).getContentAsString());
	}

	protected MockHttpServletResponse perform(String user, MockHttpServletRequestBuilder request) throws Exception {
		if (user != null) {
			request.header("X-User-Id", user);
		}
		return mvc.perform(request).andReturn().getResponse();
	}

	/** The rows of a query answer. */
	protected static JsonNode rows(JsonNode result) {
		return result.path("data").path("dataResult");
	}
}
