// Stand-in for the IBPS platform API (ibps-api-base): the signed-in user.
package com.lc.ibps.api.base.model;

public interface User {
	String getUserId();

	String getFullname();

	boolean isSuper();
}
