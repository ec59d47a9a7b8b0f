package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Result of saving the digital identity (e-mail and password).
 */
public class SaveDigitalIdResponseDto extends BaseResponseDto {

}
