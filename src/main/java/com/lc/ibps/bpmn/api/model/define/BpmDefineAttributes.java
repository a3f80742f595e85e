/*
 * Mutable flags from a definition's settings, read through the boolean getters and written through
 * the setters.
 */
package com.lc.ibps.bpmn.api.model.define;

/** The attributes of a definition's settings. */
public class BpmDefineAttributes {
	/**
	 * Both flags start false until a setter is called.
	 */
	private boolean firstNodeUserAssign;
	private boolean allowTransTo;

	public boolean isFirstNodeUserAssign() {
		return firstNodeUserAssign;
	}

	public void setFirstNodeUserAssign(boolean firstNodeUserAssign) {
		this.firstNodeUserAssign = firstNodeUserAssign;
	}

	public boolean isAllowTransTo() {
		return allowTransTo;
	}

	public void setAllowTransTo(boolean allowTransTo) {
		this.allowTransTo = allowTransTo;
	}
}
