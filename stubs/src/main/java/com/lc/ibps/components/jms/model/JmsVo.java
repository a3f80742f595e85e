// Stand-in for the IBPS message component (ibps-component-jms): a message.
package com.lc.ibps.components.jms.model;

public class JmsVo {
}
