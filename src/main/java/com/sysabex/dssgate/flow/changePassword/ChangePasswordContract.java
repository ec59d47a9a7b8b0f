/*
 * Declares a presenter that loads a captcha and submits ChangePasswordRequestDto. Its view gets
 * the captcha as a Bitmap and the ChangePasswordResponseDto, whose showCaptcha says whether to ask
 * for a captcha again.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.graphics.Bitmap;

import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;

/**
 * Password change: captcha, then the change itself.
 */
public interface ChangePasswordContract {

    interface ChangePasswordContractPresenter {
        void loadCaptcha();

        void changePassword(ChangePasswordRequestDto requestDto);

        void cancelRequests();
    }

    interface ChangePasswordContractView {
        void setPresenter(ChangePasswordContractPresenter presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        /**
         * The image arrives already decoded, because DGService.captcha returns the raw response
         * body.
         */
        void showCaptchaImage(Bitmap captchaBitmap);

        void onEmpty();

        void showChangePasswordResult(ChangePasswordResponseDto responseDto);

        void showMessage(String message);
    }
}
