// Stand-in for the IBPS form API (ibps-api-form): the permissions of a form.
package com.lc.ibps.api.form.service;

import com.lc.ibps.api.form.vo.FormPermissionVo;

public interface IFormRightsService {
	/** The permission JSON stored for the form, flow and node, or {}. */
	String getPermission(FormPermissionVo vo);
}
