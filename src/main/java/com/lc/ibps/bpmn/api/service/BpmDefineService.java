/*
 * Manages definitions across the Activiti engine and the definition tables. Deploy sends the BPMN
 * to Activiti and stores the engine's ids back on the definition. Suspend and recover switch the
 * engine definition, the stored status and, with cascade, the status of the matching instances.
 * cleanData hands the definition's instances to BpmInst.removeByIds. importBpm adds or overwrites
 * definitions read from exported files. The definition must already exist for every method except
 * importBpm.
 */
package com.lc.ibps.bpmn.api.service;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.helper.BpmDefineXml;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

/** 流程定义服务：发布、挂起、恢复、清除测试数据、导入、读取 */
@Service
public class BpmDefineService {
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private RepositoryService repositoryService;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private JdbcTemplate jdbcTemplate;

	/** Deploys the BPMN to Activiti; the definition keeps the Activiti ids and is deployed. */
	@Transactional
	public void deploy(IBpmDefine def) {
		// The cast requires the IBpmDefine to be a BpmDefinePo; any other implementation throws
		// ClassCastException.
		BpmDefinePo po = (BpmDefinePo) def;
		// The resource name ends in .bpmn20.xml because Activiti parses only resources with a BPMN
		// suffix as process definitions.
		Deployment deployment = repositoryService.createDeployment().name(po.getName())
				.addString(po.getDefKey() + ".bpmn20.xml", po.getBpmnXml()).deploy();
		po.setBpmnDeployId(deployment.getId());
		// singleResult expects the deployment to hold exactly one process definition; Activiti
		// throws if the query matches more than one.
		po.setBpmnDefId(repositoryService.createProcessDefinitionQuery().deploymentId(deployment.getId()).singleResult().getId());
		// The status changes only after the engine has accepted the deployment, so a failed deploy
		// leaves the stored status as it was.
		po.setStatus(BpmDefinePo.STATUS_DEPLOY);
		bpmDefineRepository.save(po);
	}

	@Transactional
	public void suspendProcDefById(String defId, Boolean cascade, Date date) {
		setSuspended(defId, cascade, date, true);
	}

	@Transactional
	public void recoverProcDefById(String defId, Boolean cascade, Date date) {
		setSuspended(defId, cascade, date, false);
	}

	@Transactional
	public void batchSuspendProcDefById(String defIds, Boolean cascade, Date date) {
		// The ids come as one comma-separated string; for example, "a,b" suspends a and then b
		// within one transaction.
		for (String defId : defIds.split(",")) {
			setSuspended(defId, cascade, date, true);
		}
	}

	@Transactional
	public void batchRecoverProcDefById(String defIds, Boolean cascade, Date date) {
		for (String defId : defIds.split(",")) {
			setSuspended(defId, cascade, date, false);
		}
	}

	/** Suspends or activates the Activiti definition, with cascade its instances too. */
	private void setSuspended(String defId, boolean cascade, Date date, boolean suspend) {
		BpmDefinePo po = bpmDefineRepository.get(defId);
		if (suspend) {
			// Activiti applies the change at the given date, or at once when the date is null.
			repositoryService.suspendProcessDefinitionById(po.getBpmnDefId(), cascade, date);
		} else {
			repositoryService.activateProcessDefinitionById(po.getBpmnDefId(), cascade, date);
		}
		// The stored status follows the engine: suspend gives STATUS_SUSPEND and activate gives
		// STATUS_DEPLOY.
		po.setStatus(suspend ? BpmDefinePo.STATUS_SUSPEND : BpmDefinePo.STATUS_DEPLOY);
		bpmDefineRepository.save(po);
		if (cascade) {
			// Only instances in the opposite state move. Suspending changes running rows to
			// suspended, recovering changes suspended rows back to running, and drafts or finished
			// rows stay as they are.
			String from = (suspend ? ProcInstStatus.STATUS_RUNNING : ProcInstStatus.STATUS_SUSPEND).getKey();
			String to = (suspend ? ProcInstStatus.STATUS_SUSPEND : ProcInstStatus.STATUS_RUNNING).getKey();
			// Both the live table and the history copy are updated, so the two keep the same
			// status.
			for (String table : new String[] { "IBPS_BPM_INST", "IBPS_BPM_INST_HIS" }) {
				// The table name is joined into the SQL only from the fixed array above, while the
				// values are bound as parameters.
				jdbcTemplate.update("UPDATE " + table + " SET STATUS_ = ? WHERE PROC_DEF_ID_ = ? AND STATUS_ = ?", to, defId, from);
			}
		}
	}

	/** Deletes the instances of a test definition with their tasks, approvals and Activiti data; refused for a run one. */
	@Transactional
	public void cleanData(String defId) {
		// Only a definition whose test status is TEST_STATUS_RUN is refused; any other test
		// status, including null, may be cleaned.
		if (BpmDefinePo.TEST_STATUS_RUN.equals(bpmDefineRepository.get(defId).getTestStatus())) {
			throw new IllegalStateException("流程定义处于正式状态，不能清除数据");
		}
		// Only instance ids from the live table are collected. removeByIds then deletes each one
		// with its sub-processes, tasks, approvals, business data and engine data.
		bpmInstRepository.newInstance().removeByIds(jdbcTemplate.queryForList("SELECT ID_ FROM IBPS_BPM_INST WHERE PROC_DEF_ID_ = ?",
				String.class, defId).toArray(new String[0]));
	}

	public IBpmDefine getBpmDefinitionByDefId(String defId) {
		return bpmDefineRepository.get(defId);
	}

	/** The main version of the key. */
	public IBpmDefine getBpmDefinitionByDefKey(String defKey) {
		return bpmDefineRepository.getByDefKey(defKey);
	}

	/** The variables of the definition's settings, or null. */
	public List<IBpmVariableDefine> getVariableDefs(String defId) {
		// Returns whatever list the settings hold, which can be null. The cast requires the reader
		// to yield BpmProcExtendDefine settings.
		return ((BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(defId).getBpmProcExtendDefine()).getVarList();
	}

	/** Reads each exported definition of the folder: an unknown key is added, a known key updated. */
	@Transactional(rollbackFor = Exception.class)
	public void importBpm(String unZipFilePath, String userId) throws Exception {
		// Every entry in the folder is read as one exported definition, in the order listFiles
		// returns them.
		for (File file : new File(unZipFilePath).listFiles()) {
			BpmDefinePo po = BpmDefineXml.read(file);
			// Matching is by key. For a known key the new row takes the old id, so the save
			// overwrites it; for an unknown key the importing user is recorded as creator.
			BpmDefinePo old = bpmDefineRepository.getByDefKey(po.getDefKey());
			if (old == null) {
				po.setCreateBy(userId);
			} else {
				po.setId(old.getId());
			}
			// The save goes through a domain object, so the import runs in this method's
			// transaction, which rolls back on any exception.
			bpmDefineRepository.newInstance(po).save();
		}
	}
}
