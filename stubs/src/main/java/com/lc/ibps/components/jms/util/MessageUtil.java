// Stand-in for the IBPS message component (ibps-component-jms): the message handlers of the context.
package com.lc.ibps.components.jms.util;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

import com.lc.ibps.components.jms.handler.IJmsHandler;
import com.lc.ibps.components.jms.model.JmsVo;

@Component
public class MessageUtil {
	private static List<IJmsHandler<JmsVo>> handlers;

	@Resource
	public void setHandlers(List<IJmsHandler<JmsVo>> handlers) {
		MessageUtil.handlers = handlers;
	}

	public static List<IJmsHandler<JmsVo>> getHanlerList() {
		return handlers;
	}
}
