package com.lc.ibps.bpmn.api.plugin.define;

/** 插件定义：插件的设置 */
public interface IBpmPluginDefine {
}
