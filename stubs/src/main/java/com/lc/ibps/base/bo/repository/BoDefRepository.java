// Stand-in for the IBPS business object module (ibps-base-bo): business objects from table IBPS_BO_DEF.
package com.lc.ibps.base.bo.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;

@Repository
public class BoDefRepository extends AbstractRepository<BoDefPo, AbstractDomain<BoDefPo>> {
	public BoDefRepository() {
		super("IBPS_BO_DEF");
	}
}
