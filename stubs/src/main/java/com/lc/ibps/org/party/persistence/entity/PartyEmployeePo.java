// Stand-in for the IBPS org service (ibps-org): an employee with the org he belongs to, read from its JSON.
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEmployee;

public class PartyEmployeePo extends DefaultPartyUserPo implements PartyEmployee {
	private String groupId;

	public static PartyEmployeePo fromJsonString(String json) {
		return read(json, PartyEmployeePo.class);
	}

	@Override
	public String getGroupID() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
