/*
 * Filled from the getContextUrl answer. Besides the fields of BaseResponseDto, it holds only the
 * list of apps.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * The apps the gateway serves, each with its context URL.
 */
public class GetContextUrlResponseDto extends BaseResponseDto {

    /**
     * Nothing initializes this field, so it stays null when the JSON has no such list; check it
     * before iterating.
     */
    private java.util.List<ContextUrlAppIdContext> contextUrlAppIdContextList;

    public java.util.List<ContextUrlAppIdContext> getContextUrlAppIdContextList() {
        return contextUrlAppIdContextList;
    }

    public void setContextUrlAppIdContextList(java.util.List<ContextUrlAppIdContext> contextUrlAppIdContextList) {
        this.contextUrlAppIdContextList = contextUrlAppIdContextList;
    }
}
