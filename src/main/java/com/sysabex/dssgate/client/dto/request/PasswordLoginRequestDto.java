/*
 * Both fields are strings, so either one left null is dropped from the body rather than sent as an
 * empty value.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Password login for the user the session already holds.
 */
public class PasswordLoginRequestDto extends BaseRequestDto {

    private String password;
    /**
     * For example, a try made without a captcha sends only the password key.
     */
    private String captcha;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
