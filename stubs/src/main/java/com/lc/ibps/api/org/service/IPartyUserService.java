// Stand-in for the IBPS org service API (ibps-api-org): users as JSON.
package com.lc.ibps.api.org.service;

public interface IPartyUserService {
	/** The user as JSON, or an empty text when there is none. */
	String getByIdJson(String id);
}
