package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Asks for the result of the mobile-connect login that just ended.
 */
public class McLoginResultRequestDto extends BaseRequestDto {

}
