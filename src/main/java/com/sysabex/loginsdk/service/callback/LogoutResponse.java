package com.sysabex.loginsdk.service.callback;

/**
 * Result of a successful logout: the code the invalidateToken service returned ("0").
 */
public class LogoutResponse {

    private final String code;

    public LogoutResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
