/*
 * Queries notices, optionally only those a given user receives, and loads one notice together with
 * its receivers.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotify;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

@Repository
public class BpmOperNotifyRepository extends AbstractRepository<BpmOperNotifyPo, BpmOperNotify> {
	@Resource
	private BpmOperNotifyRecerRepository bpmOperNotifyRecerRepository;

	public BpmOperNotifyRepository() {
		super("IBPS_BPM_OPER_NOTIFY");
	}

	/** With param cuser: only the notices that user receives. */
	@Override
	public List<BpmOperNotifyPo> query(QueryFilter filter) {
		// The presence of the key alone chooses the limit, so a cuser key mapped to null still
		// takes the EXISTS branch.
		if (!filter.getParams().containsKey("cuser")) {
			return super.query(filter);
		}
		// EXISTS keeps one row per notice even when the user appears twice among its receivers,
		// unlike a join.
		return query("SELECT * FROM " + table + " n", filter, "EXISTS (SELECT 1 FROM IBPS_BPM_OPER_NOTIFY_RECER r"
				+ " WHERE r.NOTIFY_ID_ = n.ID_ AND r.RECER_ID_ = ?)", filter.getParams().get("cuser"));
	}

	/** The notice with its receivers. */
	public BpmOperNotifyPo loadCascade(String id) {
		BpmOperNotifyPo po = get(id);
		// A missing notice returns null and no receiver query runs.
		if (po != null) {
			po.setBpmOperNotifyRecerPoList(bpmOperNotifyRecerRepository.findBy("NOTIFY_ID_", id));
		}
		return po;
	}
}
