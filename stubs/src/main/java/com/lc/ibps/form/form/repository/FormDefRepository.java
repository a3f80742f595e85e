// Stand-in for the IBPS form module (ibps-form): forms from table IBPS_FORM_DEF, joined to their business objects.
package com.lc.ibps.form.form.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;
import com.lc.ibps.form.form.persistence.entity.FormDefPo;

@Repository
public class FormDefRepository extends AbstractRepository<FormDefPo, AbstractDomain<FormDefPo>> {
	public FormDefRepository() {
		super("IBPS_FORM_DEF");
	}

	public List<FormDefPo> getByBoCodes(List<String> boCodes) {
		List<FormDefPo> list = new ArrayList<FormDefPo>();
		for (String boCode : boCodes) {
			list.addAll(findBy("BO_CODE_", boCode));
		}
		return list;
	}

	/** The form with the id and code of its business object, or null. */
	public FormBoPo getFormBoByFormKey(String formKey) {
		List<FormBoPo> list = jdbcTemplate.query("SELECT f.KEY_ FORM_KEY, b.ID_ BO_ID, b.CODE_ BO_CODE FROM " + table
				+ " f JOIN IBPS_BO_DEF b ON b.CODE_ = f.BO_CODE_ WHERE f.KEY_ = ?", new BeanPropertyRowMapper<FormBoPo>(FormBoPo.class), formKey);
		return list.isEmpty() ? null : list.get(0);
	}
}
