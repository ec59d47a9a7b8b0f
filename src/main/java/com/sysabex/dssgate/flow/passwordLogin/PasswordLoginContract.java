/*
 * Declares the presenter that loads a captcha and posts PasswordLoginRequestDto, and the view that
 * receives the image, a captcha-required signal, or the PasswordLoginResponseDto with its login
 * token fields and showCaptcha.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.graphics.Bitmap;

import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;

/**
 * Password login of the user the session holds.
 */
public interface PasswordLoginContract {

    interface Presenter {
        void loadCaptcha();

        void requestLogin(PasswordLoginRequestDto requestDto);

        /**
         * This contract names the method cancel, not cancelRequests.
         */
        void cancel();
    }

    interface View2 {
        void setPresenter(Presenter presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        void showCaptcha(Bitmap bitmap);

        void onCaptchaRequired();

        /**
         * The response can carry the login token and client secret from BaseLoginResponseDto.
         */
        void handleLoginResponse(PasswordLoginResponseDto responseDto);

        void handleError(String errorMessage);
    }
}
