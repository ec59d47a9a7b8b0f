/*
 * Value object pairing a result type with a detail message and an optional login token; fields are
 * set only in the constructors and read through getters.
 */
package com.sysabex.dssgate.model.result;

import java.io.Serializable;

public class DGResult implements Serializable {
    private String loginToken;
    private DGResultType dgResultType;
    private String detailMessage;

    public DGResult(DGResultType dgResultType, String detailMessage) {
        this.dgResultType = dgResultType;
        this.detailMessage = detailMessage;
    }

    /**
     * The detail message is copied from the type's result message, so dgResultType must not be
     * null here.
     */
    public DGResult(DGResultType dgResultType) {
        this.dgResultType = dgResultType;
        this.detailMessage = dgResultType.getResultMessage();
    }

    /**
     * Only this constructor sets loginToken; the other two leave it null.
     */
    public DGResult(String loginToken, DGResultType dgResultType) {
        this.loginToken = loginToken;
        this.dgResultType = dgResultType;
        this.detailMessage = dgResultType.getResultMessage();
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public DGResultType getDgResultType() {
        return dgResultType;
    }

    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public String toString() {
        return "DGResult{" +
                "loginToken='" + loginToken + '\'' +
                ", dgResultType=" + dgResultType +
                ", detailMessage='" + detailMessage + '\'' +
                '}';
    }
}
