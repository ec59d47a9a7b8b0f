package com.sysabex.dssgate.client.dto.response;

/**
 * Response of authorizeClient: the flow to go on with (CONTINUE_LOGIN carries the token).
 */
public class AuthorizeResponseDto extends BaseLoginResponseDto {

}
