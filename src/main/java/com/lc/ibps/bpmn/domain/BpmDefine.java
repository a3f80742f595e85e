/*
 * Domain logic for process definitions, working on the inherited po and repository. save fills
 * defaults for a new row, or merges an update with the stored row, before writing both the row and
 * its XML; copy reuses save through a fresh domain object. save and removeByDefIds run their steps
 * inside one transaction callback.
 */
package com.lc.ibps.bpmn.domain;

import java.beans.PropertyDescriptor;
import java.util.Date;
import java.util.List;

import org.activiti.engine.RepositoryService;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.helper.BpmDefineXml;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

public class BpmDefine extends AbstractDomain<BpmDefinePo> {
	/**
	 * Saves the definition with its XML (one sent stands for both). A new one is version 1, draft and test; an update keeps
	 * what the body leaves out.
	 */
	@Override
	public void save() {
		transaction(() -> {
			po.setDefXml(po.getDefXml() == null ? po.getBpmnXml() : po.getDefXml());
			// Order matters: after the line above, defXml holds whichever of the two was sent, so
			// here bpmnXml takes it when it was missing; with defXml X and bpmnXml null, both end
			// as X.
			po.setBpmnXml(po.getBpmnXml() == null ? po.getDefXml() : po.getBpmnXml());
			// An empty id, or one the repository does not know, is treated as a new definition.
			BpmDefinePo old = BeanUtils.isEmpty(po.getId()) ? null : repository.get(po.getId());
			if (old == null) {
				po.setVersion(1);
				po.setIsMain("Y");
				po.setStatus(BpmDefinePo.STATUS_DRAFT);
				po.setTestStatus(BpmDefinePo.TEST_STATUS_TEST);
				po.setCreateBy(po.getCreateBy() == null ? ContextUtil.getCurrentUserId() : po.getCreateBy());
			} else {
				BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
				BeanWrapper oldBean = PropertyAccessorFactory.forBeanPropertyAccess(old);
				for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
					// Each writable property the request left null takes the stored value, so a
					// save can change fields but cannot clear one to null.
					if (bean.isWritableProperty(property.getName()) && bean.getPropertyValue(property.getName()) == null) {
						bean.setPropertyValue(property.getName(), oldBean.getPropertyValue(property.getName()));
					}
				}
			}
			po.setUpdateBy(ContextUtil.getCurrentUserId());
			po.setUpdateTime(new Date());
			super.save();
			((BpmDefineRepository) repository).saveXml(po);
		});
	}

	/** Stores the settings JSON in the definition's BPMN. */
	public void saveSetting(String defId, String data) throws Exception {
		BpmDefinePo def = repository.get(defId);
		def.setBpmnXml(BpmDefineXml.setSetting(def.getBpmnXml(), data));
		((BpmDefineRepository) repository).saveXml(def);
	}

	/** Saves a new definition under the new key with the old one's name, description, type and XML. */
	public void copy(String oldDefId, String newDefKey, String userId) {
		BpmDefinePo old = repository.get(oldDefId);
		BpmDefinePo copy = new BpmDefinePo();
		copy.setName(old.getName());
		copy.setDesc(old.getDesc());
		copy.setTypeId(old.getTypeId());
		copy.setDefXml(old.getDefXml());
		copy.setBpmnXml(old.getBpmnXml());
		copy.setDefKey(newDefKey);
		copy.setCreateBy(userId);
		// The copy has no id, so save treats it as new: version 1, main, draft and test.
		repository.newInstance(copy).save();
	}

	/** Deletes the definitions, their XML and their Activiti deployments. */
	public void removeByDefIds(String[] defIds) {
		transaction(() -> {
			for (String defId : defIds) {
				BpmDefinePo def = repository.get(defId);
				// Rows without a deployment id are only deleted; cascade true also makes Activiti
				// remove the deployment's process instances and history.
				if (def != null && def.getBpmnDeployId() != null) {
					AppUtil.getBean(RepositoryService.class).deleteDeployment(def.getBpmnDeployId(), true);
				}
			}
			deleteByIds(defIds);
		});
	}

	/**
	 * Each definition is written with repository.save, not this class's save, so no defaults,
	 * merge or XML write apply.
	 */
	public void updateDefineType(String typeId, List<String> defIds) {
		for (String defId : defIds) {
			BpmDefinePo def = repository.get(defId);
			def.setTypeId(typeId);
			repository.save(def);
		}
	}
}
