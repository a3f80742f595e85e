/*
 * Hands a task id straight to the task repository and returns the stored task row as is, with no
 * checks or mapping.
 */
package com.lc.ibps.bpmn.api.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/** 流程任务服务 */
@Service
public class BpmTaskService {
	@Resource
	private BpmTaskRepository bpmTaskRepository;

	public BpmTaskPo getByTaskId(String taskId) {
		return bpmTaskRepository.get(taskId);
	}
}
