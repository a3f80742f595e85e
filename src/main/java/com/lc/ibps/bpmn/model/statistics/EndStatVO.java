package com.lc.ibps.bpmn.model.statistics;

/** The number of ended instances of a definition key: the figures of RunningStatVO. */
public class EndStatVO extends RunningStatVO {
}
