package com.sysabex.dssgate.client.dto.response;

/**
 * Result of signing in with a remembered account.
 */
public class AutoLoginForAccountResponseDto extends BaseLoginResponseDto {

}
