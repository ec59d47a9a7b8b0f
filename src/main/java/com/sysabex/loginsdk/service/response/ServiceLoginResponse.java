package com.sysabex.loginsdk.service.response;

/**
 * Response of serviceLogin: the auth token, the remember-me token when remember-me was asked for,
 * and whether the next attempt has to show a captcha.
 */
public class ServiceLoginResponse extends BaseResponse {

    private String authToken;
    private String rememberMeToken;
    private boolean showCaptcha;

    public String getAuthToken() {
        return authToken;
    }

    public String getRememberMeToken() {
        return rememberMeToken;
    }

    public boolean isShowCaptcha() {
        return showCaptcha;
    }
}
