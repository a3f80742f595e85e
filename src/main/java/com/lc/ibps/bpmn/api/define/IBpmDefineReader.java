package com.lc.ibps.bpmn.api.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/** Reads a definition from the database. */
public interface IBpmDefineReader {
	@SuppressWarnings("rawtypes")
	IBpmProcDefine getBpmProcDefine(String defId);
}
