// Stand-in for the IBPS form API (ibps-api-form): what form rights are given for.
package com.lc.ibps.api.form.constants;

public enum RightsScope {
	NODE
}
