package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Asks which login flow a remembered account gets.
 */
public class GetLoginTypeForAccountRequestDto extends BaseRequestDto {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
