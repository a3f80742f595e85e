// Stand-in for the IBPS category module (ibps-common): a type, table IBPS_CAT_TYPE.
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.api.common.cat.model.IType;

public class TypePo implements IType {
	private String id;
	private String name;
	private String typeKey;
	private String categoryKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}
}
