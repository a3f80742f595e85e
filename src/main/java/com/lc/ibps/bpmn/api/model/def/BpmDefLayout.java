/*
 * Holds a definition id and the diagram bounds of its nodes; DiagramService fills it by adding
 * entries to the list that the getter returns.
 */
package com.lc.ibps.bpmn.api.model.def;

import java.util.ArrayList;
import java.util.List;

/** 流程图布局：各节点的位置 */
public class BpmDefLayout {
	private final String defId;
	private final List<BpmNodeLayout> listLayout = new ArrayList<BpmNodeLayout>();

	public BpmDefLayout(String defId) {
		this.defId = defId;
	}

	public String getDefId() {
		return defId;
	}

	/**
	 * Returns the live list rather than a copy, so adding to it changes this layout.
	 */
	public List<BpmNodeLayout> getListLayout() {
		return listLayout;
	}
}
