package com.lc.ibps.bpmn.repository;

import java.io.File;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.helper.BpmDefineXml;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

@Repository
public class BpmDefineRepository extends AbstractRepository<BpmDefinePo, BpmDefine> {
	public BpmDefineRepository() {
		super("IBPS_BPM_DEFINE");
	}

	/** The definition with its XML. */
	@Override
	public BpmDefinePo get(String id) {
		BpmDefinePo po = super.get(id);
		if (po != null) {
			jdbcTemplate.query("SELECT DEF_XML_, BPMN_XML_ FROM IBPS_BPM_DEF_XML WHERE ID_ = ?", rs -> {
				po.setDefXml(rs.getString(1));
				po.setBpmnXml(rs.getString(2));
			}, id);
		}
		return po;
	}

	public BpmDefinePo getByDefId(String defId) {
		return get(defId);
	}

	public BpmDefinePo getByDefId(String defId, boolean withXml) {
		return withXml ? get(defId) : super.get(defId);
	}

	/** The main version of the key, with its XML, or null. */
	public BpmDefinePo getByDefKey(String defKey) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("DEF_KEY_", defKey, QueryOP.EQUAL);
		filter.addFilter("IS_MAIN_", "Y", QueryOP.EQUAL);
		List<BpmDefinePo> list = query(filter);
		return list.isEmpty() ? null : get(list.get(0).getId());
	}

	public void saveXml(BpmDefinePo po) {
		jdbcTemplate.update("MERGE INTO IBPS_BPM_DEF_XML (ID_, DEF_XML_, BPMN_XML_) KEY (ID_) VALUES (?, ?, ?)",
				po.getId(), po.getDefXml(), po.getBpmnXml());
	}

	/** Deletes the definitions with their XML. */
	@Override
	public void deleteByIds(String... ids) {
		super.deleteByIds(ids);
		for (String id : ids) {
			jdbcTemplate.update("DELETE FROM IBPS_BPM_DEF_XML WHERE ID_ = ?", id);
		}
	}

	/**
	 * The definitions of the filter (column defxml.BPMN_XML_ is the BPMN); a non-super user sees those he created and
	 * those whose key an authorisation with right management grants him.
	 */
	public List<BpmDefinePo> query(QueryFilter filter, String userId, boolean isSuper) {
		String select = "SELECT d.* FROM " + table + " d LEFT JOIN IBPS_BPM_DEF_XML defxml ON defxml.ID_ = d.ID_";
		if (isSuper) {
			return query(select, filter, null);
		}
		return query(select, filter, "(d.CREATE_BY_ = ? OR d.DEF_KEY_ IN (SELECT ad.DEF_KEY_ FROM IBPS_BPM_AUTH_DEF ad"
				+ " JOIN IBPS_BPM_AUTH a ON a.ID_ = ad.AUTH_ID_ WHERE ad.RIGHTS_ LIKE '%management%'"
				+ " AND CONCAT(',', a.OWNER_IDS_, ',') LIKE CONCAT('%,', ?, ',%')))", userId, userId);
	}

	/** Refuses the definitions that still have instances. */
	public void cannotDelete(QueryFilter filter, String userId, boolean isSuper, String[] defIds) {
		for (String defId : defIds) {
			if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_INST WHERE PROC_DEF_ID_ = ?", Integer.class, defId) > 0) {
				throw new IllegalStateException("流程定义【" + super.get(defId).getName() + "】存在流程实例，不能删除");
			}
		}
	}

	/** Writes each definition into <folder>/<defKey>.xml. */
	public void export(List<String> ids, String realFilePath) throws Exception {
		new File(realFilePath).mkdirs();
		for (String id : ids) {
			BpmDefinePo po = get(id);
			BpmDefineXml.write(po, new File(realFilePath, po.getDefKey() + ".xml"));
		}
	}
}
