/*
 * Reads flows triggered from process nodes out of IBPS_BPM_TRIGER_FLOW; a full load adds the
 * parameter rows from the injected parameter repository, matched on TRIGER_ID_.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

@Repository
public class BpmTrigerFlowRepository extends AbstractRepository<BpmTrigerFlowPo, BpmTrigerFlow> {
	@Resource
	private BpmTrigerParamRepository bpmTrigerParamRepository;

	public BpmTrigerFlowRepository() {
		super("IBPS_BPM_TRIGER_FLOW");
	}

	/** The triggered flow with its parameters. */
	public BpmTrigerFlowPo loadCascade(String id) {
		BpmTrigerFlowPo po = get(id);
		if (po != null) {
			// Parameters are fetched only for an existing flow; an unknown id yields null.
			po.setBpmTrigerParamPoList(bpmTrigerParamRepository.findBy("TRIGER_ID_", id));
		}
		return po;
	}

	/** The flow that the node of the definition triggers for the key, with its parameters, or null. */
	public BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String defKey) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("DEF_ID_", defId, QueryOP.EQUAL);
		filter.addFilter("NODE_ID_", nodeId, QueryOP.EQUAL);
		filter.addFilter("TRIGER_FLOW_KEY_", defKey, QueryOP.EQUAL);
		List<BpmTrigerFlowPo> list = query(filter);
		// Only the first match is used, and it is read again by id through loadCascade so that its
		// parameters come attached.
		return list.isEmpty() ? null : loadCascade(list.get(0).getId());
	}
}
