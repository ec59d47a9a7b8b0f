package com.sysabex.dssgate.client.dto.response;

/**
 * The login flow the gateway chose for the given user or account.
 */
public class GetLoginTypeResponseDto extends BaseLoginResponseDto {

}
