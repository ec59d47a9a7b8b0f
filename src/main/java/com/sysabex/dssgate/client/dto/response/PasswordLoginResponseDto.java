package com.sysabex.dssgate.client.dto.response;

/**
 * Result of a password login; showCaptcha asks for the captcha on the next attempt.
 */
public class PasswordLoginResponseDto extends BaseLoginResponseDto {

    private Boolean showCaptcha;

    public Boolean getShowCaptcha() {
        return showCaptcha;
    }

    public void setShowCaptcha(Boolean showCaptcha) {
        this.showCaptcha = showCaptcha;
    }
}
