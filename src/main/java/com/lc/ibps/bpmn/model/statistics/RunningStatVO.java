/*
 * Mutable statistics row: the number of running instances for one definition key, with the
 * definition's name. count is 0 until it is set.
 */
package com.lc.ibps.bpmn.model.statistics;

/** The number of running instances of a definition key. */
public class RunningStatVO {
	private String procDefKey;
	private String procDefName;
	private int count;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
