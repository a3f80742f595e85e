// Stand-in for the IBPS org service (ibps-org): users from the table IBPS_PARTY_EMPLOYEE.
package com.lc.ibps.org.party.service;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.org.service.IPartyUserService;

@Service
public class DefaultPartyUserService implements IPartyUserService {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String getByIdJson(String id) {
		List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT ID_ \"id\", NAME_ \"fullname\", ACCOUNT_ \"account\","
				+ " GROUP_ID_ \"groupId\", IS_SUPER_ \"isSuper\" FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = ?", id);
		try {
			return rows.isEmpty() ? "" : MAPPER.writeValueAsString(rows.get(0));
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
