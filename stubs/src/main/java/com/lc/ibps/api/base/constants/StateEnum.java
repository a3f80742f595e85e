// Stand-in for the IBPS platform API (ibps-api-base): result states of the REST services.
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR_BPMN(600, "流程服务异常"),
	ERROR_BPMN_STATISTICS(601, "流程统计服务异常");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
