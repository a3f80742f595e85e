// Stand-in for the IBPS platform API (ibps-api-base): an employee of the org.
package com.lc.ibps.api.base.model;

public interface PartyEmployee {
	/** The id of the employee's org. */
	String getGroupID();
}
