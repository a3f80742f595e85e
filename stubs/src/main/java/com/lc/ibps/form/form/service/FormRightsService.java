// Stand-in for the IBPS form module (ibps-form): form permissions from table IBPS_FORM_RIGHTS.
package com.lc.ibps.form.form.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.form.service.IFormRightsService;
import com.lc.ibps.api.form.vo.FormPermissionVo;

@Service
public class FormRightsService implements IFormRightsService {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String getPermission(FormPermissionVo vo) {
		List<String> list = jdbcTemplate.queryForList("SELECT PERMISSION_ FROM IBPS_FORM_RIGHTS WHERE FORM_KEY_ = ? AND FLOW_KEY_ = ?"
				+ " AND NODE_ID_ = ?", String.class, vo.getFormKey(), vo.getRightsMap().get("flowKey"), vo.getRightsMap().get("nodeId"));
		return list.isEmpty() ? "{}" : list.get(0);
	}
}
