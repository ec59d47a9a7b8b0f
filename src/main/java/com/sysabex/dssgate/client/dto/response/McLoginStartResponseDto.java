/*
 * Response DTO that adds one mcUrl string to the base response fields; toString prints only that
 * field.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class McLoginStartResponseDto extends BaseResponseDto {

	private static final long serialVersionUID = -1203731319516639868L;
	private String mcUrl;
	
	public String getMcUrl() {
		return mcUrl;
	}
	public void setMcUrl(String mcUrl) {
		this.mcUrl = mcUrl;
	}
	
	@Override
	public String toString() {
		return "StartMcLoginResponseDto [mcUrl=" + mcUrl + "]";
	}
}
