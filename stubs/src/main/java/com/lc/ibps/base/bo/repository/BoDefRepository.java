// Stand-in for the IBPS business object module (ibps-base-bo): business objects from table IBPS_BO_DEF.
package com.lc.ibps.base.bo.repository;

import java.util.Comparator;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;

@Repository
public class BoDefRepository extends AbstractRepository<BoDefPo, AbstractDomain<BoDefPo>> {
	public BoDefRepository() {
		super("IBPS_BO_DEF");
	}

	/** The newest version of the code with its attributes, or null. */
	public BoDefPo getByCode(String code) {
		return findBy("CODE_", code).stream().max(Comparator.comparing(BoDefPo::getVersion)).map(this::withAttrs).orElse(null);
	}

	/** The version of the code (the newest one for no version) with its attributes, or null. */
	public BoDefPo getByCode(String code, Integer version) {
		return version == null ? getByCode(code) : findBy("CODE_", code).stream().filter(po -> version.equals(po.getVersion()))
				.findFirst().map(this::withAttrs).orElse(null);
	}

	private BoDefPo withAttrs(BoDefPo po) {
		po.setAttrList(jdbcTemplate.query("SELECT ID_ ID, DEF_ID_ DEF_ID, NAME_ NAME, DESC_ \"DESC\", TYPE_ TYPE, DATA_TYPE_ DATA_TYPE"
				+ " FROM IBPS_BO_ATTR WHERE DEF_ID_ = ? ORDER BY ID_", new BeanPropertyRowMapper<BoAttributePo>(BoAttributePo.class), po.getId()));
		return po;
	}
}
