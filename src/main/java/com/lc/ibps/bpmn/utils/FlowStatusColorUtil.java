/*
 * Supplies the fixed legend of status keys, labels and hex colours used to paint approval states
 * in the flow image.
 */
package com.lc.ibps.bpmn.utils;

import java.util.Arrays;
import java.util.List;

import com.lc.ibps.bpmn.api.model.image.BpmProcessStatusColor;

public class FlowStatusColorUtil {
	/** The colour of each approval status in the flow image. */
	public static List<BpmProcessStatusColor> getProcessStatusColorList() {
		// A new fixed-size list of six entries is built on each call, in this order.
		return Arrays.asList(new BpmProcessStatusColor("start", "发起", "#2E8BE6"), new BpmProcessStatusColor("pending", "待审批", "#FF8C00"),
				new BpmProcessStatusColor("agree", "同意", "#2EB82E"), new BpmProcessStatusColor("oppose", "反对", "#E62E2E"),
				new BpmProcessStatusColor("skip", "跳过", "#999999"), new BpmProcessStatusColor("end", "结束", "#666666"));
	}
}
