// Stand-in for the IBPS form API (ibps-api-form): the request for a form's permissions.
package com.lc.ibps.api.form.vo;

import java.util.Map;

import com.lc.ibps.api.form.constants.RightsScope;

public class FormPermissionVo {
	private final RightsScope scope;
	private final String userId;
	private final String formKey;
	private final Map<String, String> rightsMap;

	public FormPermissionVo(RightsScope scope, String userId, String formKey, Map<String, String> rightsMap) {
		this.scope = scope;
		this.userId = userId;
		this.formKey = formKey;
		this.rightsMap = rightsMap;
	}

	public RightsScope getScope() {
		return scope;
	}

	public String getUserId() {
		return userId;
	}

	public String getFormKey() {
		return formKey;
	}

	public Map<String, String> getRightsMap() {
		return rightsMap;
	}
}
