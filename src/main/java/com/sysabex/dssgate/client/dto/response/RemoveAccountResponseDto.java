package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Result of removing a remembered account.
 */
public class RemoveAccountResponseDto extends BaseResponseDto {

}
