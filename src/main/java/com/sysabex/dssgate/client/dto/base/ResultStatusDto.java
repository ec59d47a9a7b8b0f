package com.sysabex.dssgate.client.dto.base;

import java.io.Serializable;

/**
 * Outcome of a gateway call: code 0 is success and -100 an expired session (see
 * ResponseCallback); the message to show; the flow the app goes on with, and the page that flow
 * opens.
 */
public class ResultStatusDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resultCode;
    private String resultMessage;
    private com.sysabex.dssgate.client.model.FlowType flowType;
    private String flowUrl;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public com.sysabex.dssgate.client.model.FlowType getFlowType() {
        return flowType;
    }

    public void setFlowType(com.sysabex.dssgate.client.model.FlowType flowType) {
        this.flowType = flowType;
    }

    public String getFlowUrl() {
        return flowUrl;
    }

    public void setFlowUrl(String flowUrl) {
        this.flowUrl = flowUrl;
    }
}
