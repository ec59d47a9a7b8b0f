package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Result of adding an e-mail address to the account.
 */
public class UpdateEmailResponseDto extends BaseResponseDto {

}
