// Stand-in for the IBPS org service (ibps-org): users, parties and relations from the tables IBPS_PARTY_*, as JSON.
package com.lc.ibps.org.party.service;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.org.service.IPartyEmployeeService;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.api.org.service.IPartyRelQueryService;
import com.lc.ibps.api.org.service.IPartyUserService;

@Service
public class DefaultPartyUserService implements IPartyUserService, IPartyEmployeeService, IPartyEntityService, IPartyOrgService,
		IPartyRelQueryService {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final String ENTITY = "SELECT e.ID_ \"id\", e.NAME_ \"name\", e.PARTY_TYPE_ \"partyType\", e.PARENT_ID_ \"parentId\""
			+ " FROM IBPS_PARTY_ENTITY e";
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String getByIdJson(String id) {
		return first(jdbcTemplate.queryForList("SELECT ID_ \"id\", NAME_ \"fullname\", ACCOUNT_ \"account\", GROUP_ID_ \"groupId\","
				+ " IS_SUPER_ \"isSuper\" FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = ?", id));
	}

	@Override
	public String findByUserIdJson(String userId) {
		return json(jdbcTemplate.queryForList(ENTITY + " WHERE e.ID_ IN (SELECT MAIN_PID_ FROM IBPS_PARTY_REL WHERE SUB_PID_ = ?)", userId));
	}

	@Override
	public String findAllJson() {
		return json(jdbcTemplate.queryForList(ENTITY + " WHERE e.PARTY_TYPE_ = 'org'"));
	}

	@Override
	public String getByMSB(String mainPid, String subPid, String binding) {
		return first(jdbcTemplate.queryForList("SELECT ID_ \"id\", MAIN_PID_ \"mainPid\", SUB_PID_ \"subPid\", BINDING_ \"binding\""
				+ " FROM IBPS_PARTY_REL WHERE MAIN_PID_ = ? AND SUB_PID_ = ? AND BINDING_ = ?", mainPid, subPid, binding));
	}

	private static String first(List<Map<String, Object>> rows) {
		return rows.isEmpty() ? "" : json(rows.get(0));
	}

	private static String json(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
