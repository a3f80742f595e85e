/*
 * Builds the on-diagram layout of a definition by joining its parsed node list with the graphic
 * data of its stored BPMN XML.
 */
package com.lc.ibps.bpmn.api.service;

import javax.annotation.Resource;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.GraphicInfo;
import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.def.BpmNodeLayout;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.define.BpmDefineReader;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/** 流程图服务 */
@Service
public class DiagramService {
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;

	/** The bounds of each node in the BPMN diagram of the definition. */
	@SuppressWarnings("unchecked")
	public BpmDefLayout getLayoutByDefId(String defId) {
		// The diagram bounds come from the raw XML stored on the definition, parsed again on each
		// call.
		BpmnModel model = BpmDefineReader.toBpmnModel(bpmDefineRepository.get(defId).getBpmnXml());
		BpmDefLayout layout = new BpmDefLayout(defId);
		IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
		// Entries follow the order of the node list, not the order of the XML.
		for (IBpmNodeDefine node : procDef.getNodeList()) {
			GraphicInfo info = model.getGraphicInfo(node.getNodeId());
			// A node with no graphic info is left out, so the layout can hold fewer entries than
			// the definition has nodes.
			if (info != null) {
				layout.getListLayout().add(new BpmNodeLayout(node.getNodeId(), node.getName(), node.getType(), info.getX(),
						info.getY(), info.getWidth(), info.getHeight()));
			}
		}
		return layout;
	}
}
