// Stand-in for the IBPS category module (ibps-common): types from table IBPS_CAT_TYPE.
package com.lc.ibps.common.cat.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.common.cat.model.IType;
import com.lc.ibps.api.common.cat.service.ITypeService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

@Service
public class TypeService implements ITypeService {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<IType> getByCatKey(String categoryKey) {
		return new ArrayList<IType>(jdbcTemplate.query("SELECT ID_ ID, NAME_ NAME, TYPE_KEY_ TYPE_KEY, CATEGORY_KEY_ CATEGORY_KEY"
				+ " FROM IBPS_CAT_TYPE WHERE CATEGORY_KEY_ = ? ORDER BY ID_", new BeanPropertyRowMapper<TypePo>(TypePo.class), categoryKey));
	}
}
