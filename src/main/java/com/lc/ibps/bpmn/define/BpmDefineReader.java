/*
 * Builds a DefaultBpmProcDefine on each call. The definition row is loaded, its BPMN XML is parsed
 * with Activiti's converter, and the main process's setting extension is read as a JSON object.
 * Each top-level flow element that typeOf recognises becomes a node that records the ids its
 * outgoing flows target. The other lookups all call getBpmProcDefine again and scan its node list,
 * so nothing is cached and each call re-parses the XML; those lookups need the definition to
 * exist, because they use its result directly.
 */
package com.lc.ibps.bpmn.define;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.stream.XMLInputFactory;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.CallActivity;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.ExtensionElement;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.bpmn.model.InclusiveGateway;
import org.activiti.bpmn.model.ParallelGateway;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.ServiceTask;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.SubProcess;
import org.activiti.bpmn.model.UserTask;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.AutoTaskDefine;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.model.define.DefaultBpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.plugin.message.MessagePluginContext;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * Reads the nodes of a definition from its BPMN, and its settings from the BPMN's ibps:setting; a service task carries
 * the plugin of its node settings.
 */
@Service
public class BpmDefineReader implements IBpmDefineReader {
	/**
	 * Shared Jackson mapper, used here only to read and create trees.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	@Resource
	private BpmDefineRepository bpmDefineRepository;

	/** The definition, or null when there is none. */
	@Override
	public DefaultBpmProcDefine getBpmProcDefine(String defId) {
		BpmDefinePo po = bpmDefineRepository.get(defId);
		if (po == null) {
			return null;
		}
		Process process = toBpmnModel(po.getBpmnXml()).getMainProcess();
		List<ExtensionElement> settings = process.getExtensionElements().get("setting");
		ObjectNode setting;
		try {
			// Only the first setting element counts; with none, the settings are an empty object.
			// Text that parses to anything but an object, such as [1], fails the ObjectNode cast
			// and is reported by the catch below.
			setting = settings == null ? MAPPER.createObjectNode() : (ObjectNode) MAPPER.readTree(settings.get(0).getElementText());
		} catch (Exception e) {
			throw new IllegalArgumentException("流程定义设置不是JSON对象：" + e.getMessage(), e);
		}
		DefaultBpmProcDefine procDefine = new DefaultBpmProcDefine(po.getDefKey(), new BpmProcExtendDefine(setting));
		for (FlowElement element : process.getFlowElements()) {
			NodeType type = typeOf(element);
			if (type == null) {
				continue;
			}
			List<String> outgoing = new ArrayList<String>();
			// The cast holds because typeOf returns a type only for FlowNode subclasses.
			for (SequenceFlow flow : ((FlowNode) element).getOutgoingFlows()) {
				outgoing.add(flow.getTargetRef());
			}
			// path never yields null, so a node without settings or without a plugin gives a
			// missing node whose type matches nothing.
			JsonNode plugin = procDefine.getBpmProcExtendDefine().getNodeSetting(element.getId()).path("plugin");
			// Service tasks become AutoTaskDefine, which carries a MessagePluginContext built from
			// the plugin's json subtree only when the plugin type is message; every other
			// recognised element becomes a BaseNodeDefine with its type.
			procDefine.getNodeList().add(type == NodeType.SERVICETASK ? new AutoTaskDefine(procDefine, element.getId(), element.getName(),
					outgoing, "message".equals(plugin.path("type").asText()) ? new MessagePluginContext(plugin.path("json").toString()) : null)
					: new BaseNodeDefine(procDefine, element.getId(), element.getName(), type, outgoing));
		}
		return procDefine;
	}

	/** The nodes that the start event leads to. */
	@Override
	public List<IBpmNodeDefine> findStartNode(String defId) {
		List<IBpmNodeDefine> nodes = new ArrayList<IBpmNodeDefine>();
		// The start event is built as a BaseNodeDefine, since only service tasks become
		// AutoTaskDefine, so this cast reaches its outgoing node ids; each of those ids is then
		// looked up with a further full read.
		for (String nodeId : ((BaseNodeDefine) getStartEvent(defId)).getOutgoingNodeIds()) {
			nodes.add(getNode(defId, nodeId));
		}
		return nodes;
	}

	@Override
	public IBpmNodeDefine getStartEvent(String defId) {
		// With several start events, the first in element order is returned.
		for (IBpmNodeDefine node : getBpmProcDefine(defId).getNodeList()) {
			if (node.getType() == NodeType.START) {
				return node;
			}
		}
		return null;
	}

	@Override
	public List<IBpmNodeDefine> findNode(String defId) {
		return getBpmProcDefine(defId).getNodeList();
	}

	/** The nodes but the start and end events. */
	@Override
	public List<IBpmNodeDefine> findNodeWithoutSD(String defId) {
		List<IBpmNodeDefine> nodes = new ArrayList<IBpmNodeDefine>();
		for (IBpmNodeDefine node : getBpmProcDefine(defId).getNodeList()) {
			if (node.getType() != NodeType.START && node.getType() != NodeType.END) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	/** The node, or null. */
	@Override
	public IBpmNodeDefine getNode(String defId, String nodeId) {
		for (IBpmNodeDefine node : getBpmProcDefine(defId).getNodeList()) {
			if (node.getNodeId().equals(nodeId)) {
				return node;
			}
		}
		return null;
	}

	public static BpmnModel toBpmnModel(String bpmnXml) {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// the settings text in one piece
		factory.setProperty(XMLInputFactory.IS_COALESCING, true);
		// no DTD, so no external entity is read
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		try {
			return new BpmnXMLConverter().convertToBpmnModel(factory.createXMLStreamReader(new StringReader(bpmnXml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("BPMN无法解析：" + e.getMessage(), e);
		}
	}

	/** The node type of a BPMN element, or null when it is no node. */
	private static NodeType typeOf(FlowElement element) {
		if (element instanceof StartEvent) {
			return NodeType.START;
		} else if (element instanceof EndEvent) {
			return NodeType.END;
		} else if (element instanceof UserTask) {
			// A user task with loop characteristics, that is a multi-instance task, is a SIGNTASK,
			// which the engine listener handles as one executor per turn.
			return ((UserTask) element).getLoopCharacteristics() == null ? NodeType.USERTASK : NodeType.SIGNTASK;
		} else if (element instanceof ServiceTask) {
			return NodeType.SERVICETASK;
		} else if (element instanceof ExclusiveGateway) {
			return NodeType.EXCLUSIVEGATEWAY;
		} else if (element instanceof ParallelGateway) {
			return NodeType.PARALLELGATEWAY;
		} else if (element instanceof InclusiveGateway) {
			return NodeType.INCLUSIVEGATEWAY;
		} else if (element instanceof SubProcess) {
			return NodeType.SUBPROCESS;
		} else if (element instanceof CallActivity) {
			return NodeType.CALLACTIVITY;
		}
		// Sequence flows and any other element kinds land here, and the node loop skips them.
		return null;
	}
}
