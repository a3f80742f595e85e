package com.lc.ibps.bpmn.model.statistics;

/** The number of pending tasks of an executor. */
public class PandingStatVO {
	private final String executorId;
	private final int count;

	public PandingStatVO(String executorId, int count) {
		this.executorId = executorId;
		this.count = count;
	}

	public String getExecutorId() {
		return executorId;
	}

	public int getCount() {
		return count;
	}
}
