package com.sysabex.dssgate.client.dto.response;

/**
 * Result of a mobile-connect login.
 */
public class McLoginResultResponseDto extends BaseLoginResponseDto {

}
