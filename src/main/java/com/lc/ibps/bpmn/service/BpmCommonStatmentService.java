package com.lc.ibps.bpmn.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;

@Service
public class BpmCommonStatmentService {
	@Resource
	private BpmCommonStatmentRepository bpmCommonStatmentRepository;

	/**
	 * Updates a known phrase, else adds it unless its user already has the same text for the same action.
	 *
	 * @return the message for the caller
	 */
	public String save(BpmCommonStatmentPo po) {
		if (BeanUtils.isNotEmpty(po.getId()) && bpmCommonStatmentRepository.get(po.getId()) != null) {
			bpmCommonStatmentRepository.newInstance(po).save();
			return "更新常用语成功";
		}
		QueryFilter filter = new QueryFilter();
		filter.addFilter("CREATE_BY_", po.getCreateBy(), QueryOP.EQUAL);
		filter.addFilter("ACTION_", po.getAction(), QueryOP.EQUAL);
		filter.addFilter("VALUE_", po.getValue(), QueryOP.EQUAL);
		if (!bpmCommonStatmentRepository.query(filter).isEmpty()) {
			return "常用语已存在，不再添加";
		}
		bpmCommonStatmentRepository.newInstance(po).save();
		return "添加常用语成功";
	}
}
