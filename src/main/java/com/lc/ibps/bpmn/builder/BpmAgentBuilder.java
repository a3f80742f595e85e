package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/** Fills the names of the delegator and the agent. */
public class BpmAgentBuilder {
	public static void build(List<BpmAgentPo> list) {
		for (BpmAgentPo po : list) {
			build(po);
		}
	}

	public static void build(BpmAgentPo po) {
		if (po != null) {
			po.setDelegatorName(fullname(po.getDelegatorId()));
			po.setAgenterName(fullname(po.getAgenterId()));
		}
	}

	private static String fullname(String userId) {
		User user = userId == null ? null : DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByIdJson(userId));
		return user == null ? null : user.getFullname();
	}
}
