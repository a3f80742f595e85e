/*
 * Mutable command that carries one start or draft request to BpmProcInstService. The service reads
 * the key, the draft id, the business data, the user and the variables from it. While the engine
 * starts, the command is held in a thread-local, where the listener reads the transit values.
 */
package com.lc.ibps.bpmn.cmd;

import java.util.HashMap;
import java.util.Map;

/** The start of an instance: its definition, business data, executors and variables (destination, IP and version are kept only). */
public class IbpsProcInstCmd {
	private String flowKey;
	private String businessKey;
	private String destination;
	/**
	 * When set and found, the service reuses that draft instance instead of creating a new one; an
	 * unknown id also creates a new one.
	 */
	private String instId;
	private String dataMode;
	/**
	 * The business data is saved under the instance's bizKey only when it is not empty.
	 */
	private String busData;
	private String boCode;
	/**
	 * Transit values are never put into the engine variables. The listener reaches them only
	 * through BpmProcInstService.getCurrentCmd during the start.
	 */
	private final Map<String, Object> transitVars = new HashMap<String, Object>();
	/**
	 * startProcInst copies this map before adding startUser, flowKey_ and instanceId_, so the
	 * command's map is not changed. It must not be null at that point.
	 */
	private Map<String, Object> variables = new HashMap<String, Object>();
	private String optIp;
	/**
	 * The current user becomes the creator of a new instance, the auditor of the start approval
	 * and the startUser variable.
	 */
	private String curUser;
	private String tenantId;
	/**
	 * The user name becomes the creator of a new instance and appears in the subject as
	 * "definition name(creator)".
	 */
	private String curUserName;
	private int version;

	public String getFlowKey() {
		return flowKey;
	}

	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	public String getBoCode() {
		return boCode;
	}

	public void setBoCode(String boCode) {
		this.boCode = boCode;
	}

	/** Values handed to the engine listener for this start only, such as bpm_node_users_. */
	public Object getTransitVars(String key) {
		return transitVars.get(key);
	}

	/**
	 * A second value under the same key replaces the first.
	 */
	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}

	public void setOptIp(String optIp) {
		this.optIp = optIp;
	}

	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getCurUserName() {
		return curUserName;
	}

	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
