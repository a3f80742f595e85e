/*
 * Bean that Jackson fills from the message plugin JSON by the property names msgTypes, subject and
 * content.
 */
package com.lc.ibps.bpmn.plugin.message;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

/** The settings of the message plugin: the handler types (comma-separated), subject and content. */
public class MessagePluginDefine implements IBpmPluginDefine {
	/**
	 * Holds the list as one string: "a,b" names two types, and splitting on commas is left to the
	 * caller.
	 */
	private String msgTypes;
	private String subject;
	private String content;

	public String getMsgTypes() {
		return msgTypes;
	}

	public void setMsgTypes(String msgTypes) {
		this.msgTypes = msgTypes;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
