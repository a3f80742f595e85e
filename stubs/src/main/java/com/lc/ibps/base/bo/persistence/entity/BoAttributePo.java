// Stand-in for the IBPS business object module (ibps-base-bo): an attribute of a business object, table IBPS_BO_ATTR.
package com.lc.ibps.base.bo.persistence.entity;

import java.io.Serializable;

public class BoAttributePo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String defId;
	private String name;
	private String desc;
	private String type;	// base: a field of its own
	private String dataType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
