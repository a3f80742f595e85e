package com.lc.ibps.bpmn.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/** Users and groups of the org service. */
public class PartyUtil {
	/** The user's full name, or null. */
	public static String getFullname(String userId) {
		User user = userId == null ? null : DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByIdJson(userId));
		return user == null ? null : user.getFullname();
	}

	/** The groups as party type to comma-separated ids. */
	public static Map<String, String> convertGroupList(List<PartyEntityPo> list) {
		Map<String, String> groups = new HashMap<String, String>();
		for (PartyEntityPo entity : list) {
			groups.merge(entity.getPartyType(), entity.getId(), (ids, id) -> ids + "," + id);
		}
		return groups;
	}
}
