// Stand-in for the IBPS org service (ibps-org): a user of the org, read from its JSON.
package com.lc.ibps.org.party.persistence.entity;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.model.User;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultPartyUserPo implements User {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private String id;
	private String fullname;
	private String isSuper;

	public static DefaultPartyUserPo fromJsonString2(String json) {
		return read(json, DefaultPartyUserPo.class);
	}

	/** The bean of the JSON, or null for an empty text. */
	static <T> T read(String json, Class<T> type) {
		try {
			return json.isEmpty() ? null : MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUserId() {
		return id;
	}

	@Override
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	@Override
	public boolean isSuper() {
		return "Y".equals(isSuper);
	}
}
