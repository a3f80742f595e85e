// Stand-in for the IBPS org service API (ibps-api-org): the employees as JSON.
package com.lc.ibps.api.org.service;

public interface IPartyEmployeeService {
	/** The employee as JSON, or an empty text when there is none. */
	String getByIdJson(String id);
}
