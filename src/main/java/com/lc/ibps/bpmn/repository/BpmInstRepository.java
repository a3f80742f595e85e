package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo, BpmInst> {
	/** The instances i that a user started or takes part in as executor or auditor; the user is given three times. */
	public static final String VISIBLE = "(i.CREATE_BY_ = ? OR EXISTS (SELECT 1 FROM IBPS_BPM_TASK_ASSIGN a WHERE a.PROC_INST_ID_ = i.ID_"
			+ " AND a.EXECUTOR_ = ?) OR EXISTS (SELECT 1 FROM IBPS_BPM_APPROVE p WHERE p.PROC_INST_ID_ = i.ID_ AND p.AUDITOR_ = ?))";
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;

	public BpmInstRepository() {
		super("IBPS_BPM_INST");
	}

	/** The instances of the filter; a non-super user sees those he started or takes part in. */
	public List<BpmInstPo> query(QueryFilter filter, String userId, boolean isSuper) {
		return isSuper ? query(filter) : query("SELECT * FROM " + table + " i", filter, VISIBLE, userId, userId, userId);
	}

	/** The counts per definition key of the running instances that the user may see. */
	public List<RunningStatVO> queryRunningStat(QueryFilter filter, String userId, boolean isSuper) {
		filter.addFilter("STATUS_", ProcInstStatus.STATUS_RUNNING.getKey(), QueryOP.EQUAL);
		return countByDefinition(query(filter, userId, isSuper), RunningStatVO::new);
	}

	/** The counts of the instances per definition key, in the order of the keys' first instances. */
	public static <T extends RunningStatVO> List<T> countByDefinition(List<? extends BpmInstPo> instances, Supplier<T> vo) {
		Map<String, T> counts = new LinkedHashMap<String, T>();
		for (BpmInstPo inst : instances) {
			T count = counts.computeIfAbsent(inst.getProcDefKey(), key -> vo.get());
			count.setProcDefKey(inst.getProcDefKey());
			count.setProcDefName(inst.getProcDefName());
			count.setCount(count.getCount() + 1);
		}
		return new ArrayList<T>(counts.values());
	}

	public BpmInstPo getHistoryById(String id) {
		return bpmInstHisRepository.get(id);
	}

	/** The instance of the Activiti process instance, or null. */
	public BpmInstPo getByBpmnInstId(String bpmnInstId) {
		List<BpmInstPo> list = findBy("BPMN_INST_ID_", bpmnInstId);
		return list.isEmpty() ? null : list.get(0);
	}

	public BpmInstPo getByDefKeyBizKey(String defKey, String bizKey) {
		for (BpmInstPo po : findBy("BIZ_KEY_", bizKey)) {
			if (po.getProcDefKey().equals(defKey)) {
				return po;
			}
		}
		return null;
	}

	/** The subjects of the instances that the user did not start, comma-separated. */
	public String cannotDelete(QueryFilter filter, String userId, String[] ids) {
		List<String> subjects = new ArrayList<String>();
		for (String id : ids) {
			BpmInstPo po = get(id);
			if (po != null && !po.getCreateBy().equals(userId)) {
				subjects.add(po.getSubject());
			}
		}
		return String.join(",", subjects);
	}

	/** Saves the instance and its copy in the instance history. */
	public void saveWithHistory(BpmInstPo po) {
		save(po);
		BpmInstHisPo his = new BpmInstHisPo();
		BeanUtils.copyProperties(po, his);
		bpmInstHisRepository.save(his);
	}

	/** Sets a column of the instance and of its history copy. */
	public void update(String id, String column, Object value) {
		for (String name : new String[] { table, "IBPS_BPM_INST_HIS" }) {
			jdbcTemplate.update("UPDATE " + name + " SET " + column + " = ? WHERE ID_ = ?", value, id);
		}
	}
}
