// Stand-in for the IBPS business object module (ibps-base-bo): its error.
package com.lc.ibps.base.bo.exception;

public class BoBaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BoBaseException(String message) {
		super(message);
	}
}
