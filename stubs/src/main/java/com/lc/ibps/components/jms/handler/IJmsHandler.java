// Stand-in for the IBPS message component (ibps-component-jms): a kind of message sending.
package com.lc.ibps.components.jms.handler;

public interface IJmsHandler<T> {
	String getType();

	String getTitle();
}
