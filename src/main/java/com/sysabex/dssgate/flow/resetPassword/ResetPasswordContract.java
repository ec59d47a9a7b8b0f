/*
 * Declares the two reset steps, each with its own presenter call and view callback.
 * PasswordResetStartRequestDto matches DGService.startResetPassword, and McVerifyResultRequestDto
 * matches mcVerifyResult. DGResetPasswordActivity creates ResetPasswordPresenterImpl with the
 * fragment, and that constructor hands the presenter to the view through setPresenter.
 */
package com.sysabex.dssgate.flow.resetPassword;

import com.sysabex.dssgate.client.dto.request.McVerifyResultRequestDto;
import com.sysabex.dssgate.client.dto.request.PasswordResetStartRequestDto;
import com.sysabex.dssgate.client.dto.response.McVerifyResultResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordResetStartResponseDto;

/**
 * Password reset: start it for a phone number or e-mail address, then check the verification.
 */
public interface ResetPasswordContract {

    interface ResetPasswordPresenter {
        void requestPasswordReset(PasswordResetStartRequestDto requestDto);

        /**
         * The second step, checking the mobile-connect verification of the reset.
         */
        void requestMcVerify(McVerifyResultRequestDto requestDto);

        void cancelRequests();
    }

    interface ResetPasswordView {
        void setPresenter(ResetPasswordPresenter presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        void onPasswordResetStarted(PasswordResetStartResponseDto response);

        /**
         * McVerifyResultResponseDto adds no fields of its own, so everything the view reads comes
         * from BaseResponseDto.
         */
        void onMcVerifyResult(McVerifyResultResponseDto response);

        void showError(String errorMessage);
    }
}
