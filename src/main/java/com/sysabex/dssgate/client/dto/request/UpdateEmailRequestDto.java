/*
 * The email is omitted while null, but googleAccount is a primitive and goes out on every request,
 * as false unless set.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Adds an e-mail address (or the Google account) to the account.
 */
public class UpdateEmailRequestDto extends BaseRequestDto {

    private String email;
    /**
     * With the flag set and the email left null, the body holds only googleAccount.
     */
    private boolean googleAccount;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isGoogleAccount() {
        return googleAccount;
    }

    public void setGoogleAccount(boolean googleAccount) {
        this.googleAccount = googleAccount;
    }
}
