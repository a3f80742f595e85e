// Stand-in for the IBPS sign-in context (ibps-base-web): the current user and tenant come from the X-User-Id and X-Tenant-Id headers.
package com.lc.ibps.base.web.context;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

public class ContextUtil {
	public static User getCurrentUser() {
		String userId = header("X-User-Id");
		return userId == null ? null : DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByIdJson(userId));
	}

	public static String getCurrentUserId() {
		User user = getCurrentUser();
		return user == null ? null : user.getUserId();
	}

	public static boolean isSuper() {
		User user = getCurrentUser();
		return user != null && user.isSuper();
	}

	public static String getCurrentTenantId() {
		return header("X-Tenant-Id");
	}

	private static String header(String name) {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return attributes == null ? null : attributes.getRequest().getHeader(name);
	}
}
