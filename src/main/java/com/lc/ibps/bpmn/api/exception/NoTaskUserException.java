package com.lc.ibps.bpmn.api.exception;

/** A task node has no executor. */
public class NoTaskUserException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NoTaskUserException(String message) {
		super(message);
	}
}
