// Stand-in for the IBPS message component (ibps-component-jms): a handler named in conf/ibps-context.xml; nothing is sent.
package com.lc.ibps.components.jms.handler;

import com.lc.ibps.components.jms.model.JmsVo;

public class JmsHandler implements IJmsHandler<JmsVo> {
	private String type;
	private String title;

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
