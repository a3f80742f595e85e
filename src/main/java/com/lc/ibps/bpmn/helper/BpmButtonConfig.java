package com.lc.ibps.bpmn.helper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;

/** The buttons offered per node type. */
public class BpmButtonConfig {
	/** alias:name; a leading * marks a button that a new node has. */
	private static final Map<NodeType, String[]> BUTTONS = new EnumMap<NodeType, String[]>(NodeType.class);

	static {
		BUTTONS.put(NodeType.START, new String[] { "*start:启动", "*saveDraft:保存草稿", "*flowImage:流程图", "print:打印" });
		BUTTONS.put(NodeType.USERTASK, new String[] { "*agree:同意", "*oppose:反对", "*reject:驳回", "rejectToStart:驳回发起人",
				"delegate:转办", "*save:保存", "*flowImage:流程图", "*approvalHistory:审批历史", "print:打印" });
		BUTTONS.put(NodeType.SIGNTASK, new String[] { "*agree:同意", "*oppose:反对", "*abandon:弃权", "save:保存",
				"*flowImage:流程图", "*approvalHistory:审批历史", "print:打印" });
	}

	/** Every button the node type offers. */
	public static List<Button> getButtons(NodeType type) {
		return getButtons(type, false);
	}

	/** With init, only the buttons a new node of the type has. */
	public static List<Button> getButtons(NodeType type, boolean init) {
		List<Button> buttons = new ArrayList<Button>();
		for (String button : BUTTONS.getOrDefault(type, new String[0])) {
			if (!init || button.startsWith("*")) {
				String[] aliasName = button.replace("*", "").split(":");
				buttons.add(new Button(aliasName[1], aliasName[0]));
			}
		}
		return buttons;
	}
}
