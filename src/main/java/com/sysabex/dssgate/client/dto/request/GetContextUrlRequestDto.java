package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Asks for the context URLs of the apps the gateway serves.
 */
public class GetContextUrlRequestDto extends BaseRequestDto {

}
