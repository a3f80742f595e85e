/*
 * Deletes process instances completely, in the engine and in every related table, recursing into
 * sub-process instances, all in one transaction.
 */
package com.lc.ibps.bpmn.domain;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

public class BpmInst extends AbstractDomain<BpmInstPo> {
	/** Deletes the instances, their sub-process instances, tasks, executors, approvals, business data and Activiti data. */
	public void removeByIds(String[] ids) {
		transaction(() -> {
			JdbcTemplate jdbcTemplate = AppUtil.getBean(JdbcTemplate.class);
			RuntimeService runtimeService = AppUtil.getBean(RuntimeService.class);
			HistoryService historyService = AppUtil.getBean(HistoryService.class);
			for (String id : ids) {
				BpmInstPo po = repository.get(id);
				// Falls back to the history copy, so an instance that exists only in history can
				// still be removed.
				po = po != null ? po : ((BpmInstRepository) repository).getHistoryById(id);
				String bpmnInstId = po.getBpmnInstId();
				// Each engine delete runs only when a count finds the instance, so an instance
				// that has ended or never reached the engine is passed over.
				if (bpmnInstId != null && runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count() > 0) {
					runtimeService.deleteProcessInstance(bpmnInstId, "remove");
				}
				if (bpmnInstId != null && historyService.createHistoricProcessInstanceQuery().processInstanceId(bpmnInstId).count() > 0) {
					historyService.deleteHistoricProcessInstance(bpmnInstId);
				}
				// Sub-process instances are found in the history table by parent id and removed
				// first, depth first, through the same method.
				removeByIds(jdbcTemplate.queryForList("SELECT ID_ FROM IBPS_BPM_INST_HIS WHERE PARENT_INST_ID_ = ?", String.class, id)
						.toArray(new String[0]));
				for (String table : new String[] { "IBPS_BPM_TASK_ASSIGN", "IBPS_BPM_TASKS", "IBPS_BPM_APPROVE" }) {
					jdbcTemplate.update("DELETE FROM " + table + " WHERE PROC_INST_ID_ = ?", id);
				}
				// Business data is keyed by bizKey, not by instance id, which is why it is deleted
				// with the record's bizKey.
				jdbcTemplate.update("DELETE FROM IBPS_BPM_BUS_DATA WHERE ID_ = ?", po.getBizKey());
				jdbcTemplate.update("DELETE FROM IBPS_BPM_INST_HIS WHERE ID_ = ?", id);
			}
			// The live instance rows go last, after all their dependent rows are gone.
			deleteByIds(ids);
		});
	}
}
