package com.lc.ibps.bpmn.api.identity;

import java.util.List;
import java.util.Map;

/** The users that a node's user conditions give. */
public interface IUserPluginQueryHelper {
	/** The users (id, type) of a JSON array of conditions, with the variables of the process. */
	List<Map<String, String>> queryUsersByConditions(String conditionArray, Map<String, Object> variables);
}
