package com.sysabex.loginsdk.service.response;

/**
 * Fields every AuthAPI response carries: the result code ("0" is success, see ErrorCodes), the
 * message to show and the service session id. Gson fills them by field name.
 */
public class BaseResponse {

    private String code;
    private String message;
    private String sessionId;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }
}
