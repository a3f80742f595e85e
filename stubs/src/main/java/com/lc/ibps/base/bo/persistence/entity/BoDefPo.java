// Stand-in for the IBPS business object module (ibps-base-bo): a business object, table IBPS_BO_DEF.
package com.lc.ibps.base.bo.persistence.entity;

import java.io.Serializable;
import java.util.List;

public class BoDefPo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	private String desc;
	private Integer version;
	private List<BoAttributePo> attrList;	// not a column

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public List<BoAttributePo> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<BoAttributePo> attrList) {
		this.attrList = attrList;
	}
}
