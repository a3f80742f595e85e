package com.lc.ibps.bpmn.persistence.entity;

/** 流程实例历史: table IBPS_BPM_INST_HIS, the columns of IBPS_BPM_INST. */
public class BpmInstHisPo extends BpmInstPo {
	private static final long serialVersionUID = 1L;
}
