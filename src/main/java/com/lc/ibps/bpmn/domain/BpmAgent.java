/*
 * Domain operations on delegation agents: a cascading save that replaces the agent's processes and
 * conditions, a cascading delete and an enable toggle.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

public class BpmAgent extends AbstractDomain<BpmAgentPo> {
	/** Saves the agent and puts its processes and conditions in place of the old ones. */
	public void saveCascade() {
		transaction(() -> {
			// The agent row is written first, and then its child rows, which are keyed by the
			// agent's id.
			save();
			// replaceBy puts the given list in place of all the existing rows for this agent, so
			// removing an item from the list deletes it.
			AppUtil.getBean(BpmAgentDefRepository.class).replaceBy("AGENT_ID_", po.getId(), po.getBpmAgentDefPoList());
			AppUtil.getBean(BpmAgentConditionRepository.class).replaceBy("AGENT_ID_", po.getId(), po.getBpmAgentConditionPoList());
		});
	}

	public void deleteByIdsCascade(String[] ids) {
		transaction(() -> {
			for (String id : ids) {
				// Children are deleted before the agents themselves, all inside one transaction.
				AppUtil.getBean(BpmAgentDefRepository.class).deleteBy("AGENT_ID_", id);
				AppUtil.getBean(BpmAgentConditionRepository.class).deleteBy("AGENT_ID_", id);
			}
			deleteByIds(ids);
		});
	}

	public void setEnable(String id, String isEnabled) {
		// Reads, changes and saves the record without a transaction of its own.
		BpmAgentPo agent = repository.get(id);
		agent.setIsEnabled(isEnabled);
		repository.save(agent);
	}
}
