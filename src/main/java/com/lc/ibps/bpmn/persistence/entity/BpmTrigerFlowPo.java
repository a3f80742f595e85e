/*
 * Says that a node of one definition starts another process, named by trigerFlowKey. It carries
 * the parameter rows that map values across.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.io.Serializable;
import java.util.List;

/** 触发新流程: table IBPS_BPM_TRIGER_FLOW, with its parameters. */
public class BpmTrigerFlowPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String defId;
	private String nodeId;
	/**
	 * A definition key rather than an id; in BpmDefineRepository, getByDefKey is the lookup that
	 * turns a key into its main version.
	 */
	private String trigerFlowKey;
	/**
	 * Each entry's trigerId holds this id; the list is not a column and is filled and saved apart
	 * from the row.
	 */
	private List<BpmTrigerParamPo> bpmTrigerParamPoList;	// not a column

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTrigerFlowKey() {
		return trigerFlowKey;
	}

	public void setTrigerFlowKey(String trigerFlowKey) {
		this.trigerFlowKey = trigerFlowKey;
	}

	public List<BpmTrigerParamPo> getBpmTrigerParamPoList() {
		return bpmTrigerParamPoList;
	}

	public void setBpmTrigerParamPoList(List<BpmTrigerParamPo> bpmTrigerParamPoList) {
		this.bpmTrigerParamPoList = bpmTrigerParamPoList;
	}
}
