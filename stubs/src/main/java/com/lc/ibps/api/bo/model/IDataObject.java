// Stand-in for the IBPS business object API (ibps-api-bo): the data of a business object.
package com.lc.ibps.api.bo.model;

public interface IDataObject {
	Object getData();
}
