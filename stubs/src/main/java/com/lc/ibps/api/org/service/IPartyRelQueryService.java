// Stand-in for the IBPS org service API (ibps-api-org): party relations as JSON.
package com.lc.ibps.api.org.service;

public interface IPartyRelQueryService {
	/** The relation of the main and sub party with the binding as JSON, or an empty text when there is none. */
	String getByMSB(String mainPid, String subPid, String binding);
}
