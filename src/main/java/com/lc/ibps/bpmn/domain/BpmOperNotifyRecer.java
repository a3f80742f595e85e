/*
 * Domain wrapper for a notice receiver row, with only the operations inherited from
 * AbstractDomain.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

public class BpmOperNotifyRecer extends AbstractDomain<BpmOperNotifyRecerPo> {
}
