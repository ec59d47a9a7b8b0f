/*
 * Uses the same identification fields as a password change, without the passwords: msisdn or
 * email, with null ones dropped from the body.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Starts a password reset for a phone number (with region) or an e-mail address.
 */
public class PasswordResetStartRequestDto extends BaseRequestDto {

    private String msisdn;
    private String email;
    /**
     * A primitive, so it is always sent, as 0 when an e-mail reset never sets it.
     */
    private int regionCodeId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getRegionCodeId() {
        return regionCodeId;
    }

    public void setRegionCodeId(int regionCodeId) {
        this.regionCodeId = regionCodeId;
    }
}
