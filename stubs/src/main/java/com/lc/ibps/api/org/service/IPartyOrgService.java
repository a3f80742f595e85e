// Stand-in for the IBPS org service API (ibps-api-org): the orgs as JSON.
package com.lc.ibps.api.org.service;

public interface IPartyOrgService {
	/** Every org, as a JSON array. */
	String findAllJson();
}
