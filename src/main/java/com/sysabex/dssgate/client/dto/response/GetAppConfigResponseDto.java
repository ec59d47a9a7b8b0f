/*
 * Response DTO for app configuration. It holds display flags for region selection, registration
 * and the remember-me default, the default region and the old chain id as ints, a flag for whether
 * the registration email is optional, a free-form string map and a list of RegionCode entries. The
 * map and the list start empty, so they stay non-null until a setter replaces them. toString
 * summarizes the scalar fields and reports only the size of the region list.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAppConfigResponseDto extends BaseResponseDto {

	private static final long serialVersionUID = 2793089321779670109L;
	
	private boolean showRegion;
	private boolean showRegister;
	private boolean rememberMeChecked;	
	private int defaultRegion;
	private int oldChainId;
	private boolean registerEmailOptional;
	/**
	 * Never written by toString, so its entries do not appear in the log text.
	 */
	private Map<String, String> configMap = new HashMap<String, String>();
	private List<RegionCode> regionCodeList = new ArrayList<RegionCode>();
	
	public Map<String, String> getConfigMap() {
		return configMap;
	}
	
	public int getDefaultRegion() {
		return defaultRegion;
	}

	public int getOldChainId() {
		return oldChainId;
	}

	public List<RegionCode> getRegionCodeList() {
		return regionCodeList;
	}

	public boolean isRegisterEmailOptional() {
		return registerEmailOptional;
	}

	public boolean isRememberMeChecked() {
		return rememberMeChecked;
	}

	public boolean isShowRegion() {
		return showRegion;
	}

	public boolean isShowRegister() {
		return showRegister;
	}

	public void setConfigMap(Map<String, String> configMap) {
		this.configMap = configMap;
	}

	public void setDefaultRegion(int defaultRegion) {
		this.defaultRegion = defaultRegion;
	}

	public void setOldChainId(int oldChainId) {
		this.oldChainId = oldChainId;
	}

	public void setRegionCodeList(List<RegionCode> regionCodeList) {
		this.regionCodeList = regionCodeList;
	}

	public void setRegisterEmailOptional(boolean registerEmailOptional) {
		this.registerEmailOptional = registerEmailOptional;
	}

	public void setRememberMeChecked(boolean rememberMeChecked) {
		this.rememberMeChecked = rememberMeChecked;
	}

	public void setShowRegion(boolean showRegion) {
		this.showRegion = showRegion;
	}

	public void setShowRegister(boolean showRegister) {
		this.showRegister = showRegister;
	}


	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("GetAppConfigResponseDto [");


		builder.append("showRegion=");
		builder.append(isShowRegion());
		builder.append(", showRegister=");
		builder.append(showRegister);
		builder.append(", rememberMeChecked=");
		builder.append(rememberMeChecked);
		builder.append(", defaultRegion=");
		builder.append(defaultRegion);
		builder.append(", oldChainId=");
		builder.append(oldChainId);
		builder.append(", registerEmailOptional=");
		builder.append(registerEmailOptional);
		
		// The list can only be null after setRegionCodeList(null), because the field starts as an
		// empty list. A null list gets a fixed message in place of a size; a list of three
		// regions, for example, appends ", regionCodeList size=3".
		if (regionCodeList == null) {
			builder.append("regionCodeList is  null");
		} else {
			builder.append(", regionCodeList size=");
			builder.append(regionCodeList.size());
		}


		builder.append("]");
		return builder.toString();
	}
}
