/*
 * The id is a primitive long, so an unset request still sends id 0 rather than leaving the key
 * out.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Signs in with a remembered account.
 */
public class AutoLoginForAccountRequestDto extends BaseRequestDto {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
