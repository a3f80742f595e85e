// Stand-in for the IBPS platform (ibps-base-framework): a domain object writes its po through its repository.
package com.lc.ibps.base.framework.domain;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;

public abstract class AbstractDomain<P> {
	protected AbstractRepository<P, ?> repository;
	protected P po;

	public void init(AbstractRepository<P, ?> repository, P po) {
		this.repository = repository;
		this.po = po;
	}

	public void save() {
		repository.save(po);
	}

	public void deleteByIds(String[] ids) {
		repository.deleteByIds(ids);
	}

	/** Runs the work in one transaction. */
	protected void transaction(Runnable work) {
		new TransactionTemplate(AppUtil.getBean(PlatformTransactionManager.class)).execute(status -> {
			work.run();
			return null;
		});
	}
}
