// Stand-in for the IBPS platform API (ibps-api-base): one sort of a query.
package com.lc.ibps.api.base.query;

public interface FieldSort {
	String getField();

	Direction getDirection();
}
