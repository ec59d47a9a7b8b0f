package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Asks which login flow the user the session holds gets.
 */
public class GetLoginTypeRequestDto extends BaseRequestDto {
}
