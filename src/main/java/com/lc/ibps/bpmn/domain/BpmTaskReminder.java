/*
 * Domain wrapper for a task reminder row, using only inherited AbstractDomain operations.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

public class BpmTaskReminder extends AbstractDomain<BpmTaskReminderPo> {
}
