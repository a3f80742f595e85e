/*
 * Stores the business data of instances as JSON text in one table, keyed by the instance's bizKey.
 * It reads that text back as an IDataObject wrapping the parsed Jackson tree. A new start gets an
 * empty JSON object instead of stored data.
 */
package com.lc.ibps.bpmn.api.service;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/** The business data of instances: table IBPS_BPM_BUS_DATA, keyed by the instance's bizKey. */
@Service
public class BpmBoService {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	@Resource
	private JdbcTemplate jdbcTemplate;

	public void save(String bizKey, String boCode, String data) {
		// MERGE with KEY (ID_) writes or replaces the row, so saving twice under one bizKey keeps
		// only the latest code and data.
		jdbcTemplate.update("MERGE INTO IBPS_BPM_BUS_DATA (ID_, BO_CODE_, DATA_) KEY (ID_) VALUES (?, ?, ?)", bizKey, boCode, data);
	}

	/** The data saved for the instance, or null. */
	public IDataObject getDataByInst(IBpmProcInst inst) {
		List<String> list = jdbcTemplate.queryForList("SELECT DATA_ FROM IBPS_BPM_BUS_DATA WHERE ID_ = ?", String.class, inst.getBizKey());
		// Only the first row is used; ID_ is the merge key, so at most one row exists for each
		// bizKey.
		return list.isEmpty() ? null : dataObject(list.get(0));
	}

	/** Empty data for a new start. */
	public IDataObject getDataByDefId(String defId) {
		// Parses {} so that callers get an empty object node instead of null.
		return dataObject("{}");
	}

	private IDataObject dataObject(String json) {
		try {
			JsonNode data = MAPPER.readTree(json);
			// The returned object captures the parsed tree, and every call on it returns that same
			// node.
			return () -> data;
		} catch (IOException e) {
			// A parse failure is rethrown unchecked, with the Jackson exception kept as its cause.
			throw new IllegalArgumentException("业务数据不是JSON：" + e.getMessage(), e);
		}
	}
}
