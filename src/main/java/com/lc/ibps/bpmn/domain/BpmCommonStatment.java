/*
 * Sets a phrase as the only default of its creator for its action.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

public class BpmCommonStatment extends AbstractDomain<BpmCommonStatmentPo> {
	/** Makes this phrase its user's only default for its action. */
	public void setDefault() {
		transaction(() -> {
			QueryFilter filter = new QueryFilter();
			filter.addFilter("CREATE_BY_", po.getCreateBy(), QueryOP.EQUAL);
			filter.addFilter("ACTION_", po.getAction(), QueryOP.EQUAL);
			// The query matches this phrase too, if it is already stored. Clearing every match
			// first and only then setting Y means that, of three phrases for one user and action,
			// only this one ends as Y.
			for (BpmCommonStatmentPo other : repository.query(filter)) {
				other.setIsDefault("N");
				repository.save(other);
			}
			po.setIsDefault("Y");
			save();
		});
	}
}
