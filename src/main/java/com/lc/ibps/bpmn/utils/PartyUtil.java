package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/** Users and groups of the org service. */
public class PartyUtil {
	/** The user's full name, or null. */
	public static String getFullname(String userId) {
		User user = userId == null ? null : DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByIdJson(userId));
		return user == null ? null : user.getFullname();
	}
}
