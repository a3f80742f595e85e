// Stand-in for the IBPS category API (ibps-api-common): the types of a category.
package com.lc.ibps.api.common.cat.service;

import java.util.List;

import com.lc.ibps.api.common.cat.model.IType;

public interface ITypeService {
	/** The types of the category, in a list that may be added to. */
	List<IType> getByCatKey(String categoryKey);
}
