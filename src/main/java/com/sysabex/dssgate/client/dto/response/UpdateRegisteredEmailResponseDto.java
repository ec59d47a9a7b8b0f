package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Result of changing the registered e-mail address.
 */
public class UpdateRegisteredEmailResponseDto extends BaseResponseDto {

}
