package com.sysabex.loginsdk.service.response;

/**
 * Response of rememberMeToken: the long-lived token that replaces the auth token for later logins.
 */
public class RequestRememberMeTokenResponse extends BaseResponse {

    private String rememberMeToken;

    public String getRememberMeToken() {
        return rememberMeToken;
    }
}
