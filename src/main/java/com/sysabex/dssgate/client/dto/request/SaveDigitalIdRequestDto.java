/*
 * A null email or password is dropped from the body. The Google flag is a primitive, so it is
 * always sent.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Saves the digital identity: e-mail (or the Google account) and password.
 */
public class SaveDigitalIdRequestDto extends BaseRequestDto {

    private String email;
    private String password;
    /**
     * For example, an e-mail sign-up that never calls setGoogleAccount still sends googleAccount
     * as false.
     */
    private boolean googleAccount;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isGoogleAccount() {
        return googleAccount;
    }

    public void setGoogleAccount(boolean googleAccount) {
        this.googleAccount = googleAccount;
    }
}
