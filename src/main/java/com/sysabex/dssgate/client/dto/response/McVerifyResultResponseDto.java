package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Result of the mobile-connect verification of a password reset.
 */
public class McVerifyResultResponseDto extends BaseResponseDto {

}
