package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Result of a password change; showCaptcha asks for the captcha on the next attempt.
 */
public class ChangePasswordResponseDto extends BaseResponseDto {

    private Boolean showCaptcha;

    public Boolean getShowCaptcha() {
        return showCaptcha;
    }

    public void setShowCaptcha(Boolean showCaptcha) {
        this.showCaptcha = showCaptcha;
    }
}
