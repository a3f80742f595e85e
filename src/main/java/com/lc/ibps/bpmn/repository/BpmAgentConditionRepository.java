/*
 * Repository for IBPS_BPM_AGENT_CONDITION with only the inherited operations;
 * BpmAgentRepository.loadCascade calls its findBy on AGENT_ID_ to gather an agent's conditions.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

@Repository
public class BpmAgentConditionRepository extends AbstractRepository<BpmAgentConditionPo, BpmAgentCondition> {
	public BpmAgentConditionRepository() {
		super("IBPS_BPM_AGENT_CONDITION");
	}
}
