// Stand-in for the IBPS org service (ibps-org): a relation of two parties (binding orgUser, orgManager), table IBPS_PARTY_REL.
package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PartyRelPo {
	private String id;
	private String mainPid;
	private String subPid;
	private String binding;

	public static PartyRelPo fromJsonString(String json) {
		return DefaultPartyUserPo.read(json, PartyRelPo.class);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMainPid() {
		return mainPid;
	}

	public void setMainPid(String mainPid) {
		this.mainPid = mainPid;
	}

	public String getSubPid() {
		return subPid;
	}

	public void setSubPid(String subPid) {
		this.subPid = subPid;
	}

	public String getBinding() {
		return binding;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}
}
