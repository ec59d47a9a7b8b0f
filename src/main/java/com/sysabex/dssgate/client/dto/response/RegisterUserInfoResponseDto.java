/*
 * Response DTO that carries one mcUrl string on top of the base response fields; toString prints
 * only that value.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class RegisterUserInfoResponseDto extends BaseResponseDto {

	private static final long serialVersionUID = 9006741313463903740L;

	private String mcUrl;
	
	public String getMcUrl() {
		return mcUrl;
	}

	public void setMcUrl(String mcUrl) {
		this.mcUrl = mcUrl;
	}

	@Override
	public String toString() {
		return "RegisterUserInfoResponseDto [mcUrl" + mcUrl + "]";
	}
}
