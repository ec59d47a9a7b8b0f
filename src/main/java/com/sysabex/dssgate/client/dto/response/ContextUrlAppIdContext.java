/*
 * Serializable holder that pairs an app id with its app name and context URL. The dispatcher
 * activity scans a list of these for the entry whose id equals the session's app id, then stores
 * that entry's name.
 */
package com.sysabex.dssgate.client.dto.response;

import java.io.Serializable;

public class ContextUrlAppIdContext implements Serializable {

	private static final long	serialVersionUID	= -1L;
	/**
	 * Boxed, so it can be null. Comparing it with == against an int unboxes it and throws
	 * NullPointerException when it is null.
	 */
	private Integer				appId;
	private String				appName;
	private String				contextUrl;

	public ContextUrlAppIdContext() {}

	public Integer getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getContextUrl() {
		return contextUrl;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setContextUrl(String contextUrl) {
		this.contextUrl = contextUrl;
	}
	
	@Override
	public String toString() {
		return "ContextUrlAppIdContext [appId=" + appId + ", appName=" + appName + ", contextUrl=" + contextUrl + "]";
	}

	public ContextUrlAppIdContext(Integer appId, String appName, String contextUrl) {
		this.appId = appId;
		this.appName = appName;
		this.contextUrl = contextUrl;
	}
}
