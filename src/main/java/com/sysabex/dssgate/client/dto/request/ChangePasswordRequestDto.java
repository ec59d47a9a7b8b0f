/*
 * Either msisdn or email identifies the account. Whichever stays null is dropped from the body, so
 * a request that sets only one of them sends only that key.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Password change for a phone number (with region) or an e-mail address.
 */
public class ChangePasswordRequestDto extends BaseRequestDto {

    private String msisdn;
    private String email;
    /**
     * A primitive int, so it is always sent. For an e-mail change it goes out as 0 unless it is
     * set.
     */
    private int regionCodeId;
    private String oldPassword;
    private String newPassword;
    /**
     * Left out while null, so a change without a captcha sends no captchaToken key.
     */
    private String captchaToken;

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

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }
}
