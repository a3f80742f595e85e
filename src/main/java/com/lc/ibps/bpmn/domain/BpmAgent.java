package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

public class BpmAgent extends AbstractDomain<BpmAgentPo> {
	/** Saves the agent and puts its processes and conditions in place of the old ones. */
	public void saveCascade() {
		transaction(() -> {
			save();
			deleteChildren(po.getId());
			BpmAgentDefRepository defRepository = AppUtil.getBean(BpmAgentDefRepository.class);
			if (po.getBpmAgentDefPoList() != null) {
				for (BpmAgentDefPo def : po.getBpmAgentDefPoList()) {
					def.setAgentId(po.getId());
					defRepository.save(def);
				}
			}
			BpmAgentConditionRepository conditionRepository = AppUtil.getBean(BpmAgentConditionRepository.class);
			if (po.getBpmAgentConditionPoList() != null) {
				for (BpmAgentConditionPo condition : po.getBpmAgentConditionPoList()) {
					condition.setAgentId(po.getId());
					conditionRepository.save(condition);
				}
			}
		});
	}

	public void deleteByIdsCascade(String[] ids) {
		transaction(() -> {
			for (String id : ids) {
				deleteChildren(id);
			}
			deleteByIds(ids);
		});
	}

	public void setEnable(String id, String isEnabled) {
		BpmAgentPo agent = repository.get(id);
		agent.setIsEnabled(isEnabled);
		repository.save(agent);
	}

	private void deleteChildren(String agentId) {
		AppUtil.getBean(BpmAgentDefRepository.class).deleteBy("AGENT_ID_", agentId);
		AppUtil.getBean(BpmAgentConditionRepository.class).deleteBy("AGENT_ID_", agentId);
	}
}
