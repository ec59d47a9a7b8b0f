/*
 * Holds the status shared by every gateway response. The status stays null until something sets
 * it, so a reader must check it before reading its code.
 */
package com.sysabex.dssgate.client.dto.base;

import java.io.Serializable;

/**
 * Every gateway response carries its result status.
 */
public class BaseResponseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResultStatusDto resultStatus;

    public ResultStatusDto getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatusDto resultStatus) {
        this.resultStatus = resultStatus;
    }
}
