/*
 * Loads an agent and, in loadCascade, attaches its process rows and condition rows from the two
 * child repositories.
 */
package com.lc.ibps.bpmn.repository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

@Repository
public class BpmAgentRepository extends AbstractRepository<BpmAgentPo, BpmAgent> {
	@Resource
	private BpmAgentDefRepository bpmAgentDefRepository;
	@Resource
	private BpmAgentConditionRepository bpmAgentConditionRepository;

	public BpmAgentRepository() {
		super("IBPS_BPM_AGENT");
	}

	/** The agent with its processes and conditions. */
	public BpmAgentPo loadCascade(String id) {
		BpmAgentPo po = get(id);
		// An unknown id returns null without querying the child tables.
		if (po != null) {
			// Both children are looked up by the given id in column AGENT_ID_, not by any field of
			// the loaded row.
			po.setBpmAgentDefPoList(bpmAgentDefRepository.findBy("AGENT_ID_", id));
			po.setBpmAgentConditionPoList(bpmAgentConditionRepository.findBy("AGENT_ID_", id));
		}
		return po;
	}
}
