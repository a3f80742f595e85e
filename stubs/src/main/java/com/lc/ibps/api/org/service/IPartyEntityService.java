// Stand-in for the IBPS org service API (ibps-api-org): the parties of a user as JSON.
package com.lc.ibps.api.org.service;

public interface IPartyEntityService {
	/** The parties the user belongs to, as a JSON array. */
	String findByUserIdJson(String userId);
}
