package com.sysabex.dssgate.model.result;

/**
 * How a gateway flow ended, with the message reported to the app when no other is given.
 */
public enum DGResultType {
    SUCCESS_LOGIN("Login successful"),
    ERROR_USER_QUIT("User quit the login"),
    ERROR_APPLICATON("The login could not be completed"),
    ERROR_SESSION_LOST("The login session has expired");

    private final String resultMessage;

    DGResultType(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
