// Stand-in for the IBPS category API (ibps-api-common): a type of a category.
package com.lc.ibps.api.common.cat.model;

public interface IType {
}
