/*
 * Response DTO that adds a single mcUrl string to the base response fields, and toString prints
 * only that value.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class UpdateMsisdnResponseDto extends BaseResponseDto {

	private static final long serialVersionUID = -3289367480643754359L;

	private String mcUrl;

	public String getMcUrl() {
		return mcUrl;
	}

	public void setMcUrl(String mcUrl) {
		this.mcUrl = mcUrl;
	}

	@Override
	public String toString() {
		return "UpdateEmailResponseDto [mcUrl" + mcUrl + "]";
	}
}
