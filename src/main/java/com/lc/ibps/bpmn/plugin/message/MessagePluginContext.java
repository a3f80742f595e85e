/*
 * Wraps the JSON settings of a message node and turns them into a MessagePluginDefine; each call
 * parses the JSON again.
 */
package com.lc.ibps.bpmn.plugin.message;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;

/** The auto-task plugin that sends a message; the sending is not part of this service. */
public class MessagePluginContext extends AbstractBpmPluginContext {
	/**
	 * Unknown keys are skipped, so JSON with extra fields still maps onto the three known ones;
	 * one mapper can be shared because Jackson mappers are thread-safe once configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public MessagePluginContext(String json) {
		super("message", "消息通知", json);
	}

	@Override
	public MessagePluginDefine getBpmPluginDefine() {
		try {
			return MAPPER.readValue(getJson(), MessagePluginDefine.class);
		} catch (IOException e) {
			// Malformed JSON becomes an unchecked exception that appends the parser's message and
			// keeps it as the cause.
			throw new IllegalArgumentException("消息通知插件的设置不是JSON对象：" + e.getMessage(), e);
		}
	}
}
