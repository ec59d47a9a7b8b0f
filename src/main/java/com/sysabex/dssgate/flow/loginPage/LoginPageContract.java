/*
 * Declares the login page presenter, which loads a captcha and requests the login type, and its
 * view. The view receives the image, a bare captcha-required signal, the GetLoginTypeResponseDto,
 * or an error text.
 */
package com.sysabex.dssgate.flow.loginPage;

import android.graphics.Bitmap;

import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;

/**
 * Login page: asks the gateway which login flow the user gets.
 */
public interface LoginPageContract {

    interface Presenter {
        void loadCaptcha();

        void requestLoginType(GetLoginTypeRequestDto requestDto);

        /**
         * This contract names the method cancel, not cancelRequests as some other contracts do.
         */
        void cancel();
    }

    interface View2 {
        void setPresenter(Presenter presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        void showCaptcha(Bitmap bitmap);

        /**
         * Unlike showCaptcha, this takes no image.
         */
        void onCaptchaRequired();

        void onLoginTypeResult(GetLoginTypeResponseDto responseDto);

        void handleError(String errorMessage);
    }
}
