/*
 * Domain wrapper for a change's executor row, with only the operations inherited from
 * AbstractDomain.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

public class BpmTaskChangeAssign extends AbstractDomain<BpmTaskChangeAssignPo> {
}
