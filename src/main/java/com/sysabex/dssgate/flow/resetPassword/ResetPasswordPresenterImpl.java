/*
 * Runs the two network calls of the password reset screen, password-reset start and MC verify
 * result, for the view it is built with. The constructor hands itself to the view through
 * setPresenter, so creating this object is what wires the screen. Each request shows the progress
 * dialog and stops with a fallback error if the session has no service. Otherwise it enqueues the
 * call and keeps it so cancelRequests can cancel it. Each callback dismisses the dialog before
 * passing the response, the error text or a session loss on to the view.
 */
package com.sysabex.dssgate.flow.resetPassword;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.McVerifyResultRequestDto;
import com.sysabex.dssgate.client.dto.request.PasswordResetStartRequestDto;
import com.sysabex.dssgate.client.dto.response.McVerifyResultResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordResetStartResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

public class ResetPasswordPresenterImpl implements ResetPasswordContract.ResetPasswordPresenter {

    @NonNull
    private final ResetPasswordContract.ResetPasswordView view;

    /**
     * Only the latest call of each kind is kept, and a new request replaces the stored reference.
     */
    private Call<PasswordResetStartResponseDto> resetStartCall;
    private Call<McVerifyResultResponseDto> mcVerifyCall;

    public ResetPasswordPresenterImpl(@NonNull ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
        // Registering from the constructor sets the view's presenter as soon as this object
        // exists.
        view.setPresenter(this);
    }

    @Override
    public void cancelRequests() {
        if (resetStartCall != null) {
            resetStartCall.cancel();
        }
        if (mcVerifyCall != null) {
            mcVerifyCall.cancel();
        }
    }

    @Override
    public void requestMcVerify(McVerifyResultRequestDto requestDto) {
        view.showProgressDialog();

        // Without a service nothing is enqueued. The dialog shown just above is dismissed after
        // the error message.
        if (LoginSession.getInstance().getDgService() == null) {
            view.showError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        mcVerifyCall = LoginSession.getInstance().getDgService().mcVerifyResult(requestDto);
        // enqueue runs the call asynchronously. ResponseCallback then picks success, error or
        // expired session, and each branch dismisses the progress dialog first.
        mcVerifyCall.enqueue(new ResponseCallback<McVerifyResultResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(McVerifyResultResponseDto response) {
                view.dismissProgressDialog();
                view.onMcVerifyResult(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissProgressDialog();
                view.showError(errorMessage);
            }
        });
    }

    @Override
    public void requestPasswordReset(PasswordResetStartRequestDto passwordResetStartRequestDto) {
        view.showProgressDialog();
        if (LoginSession.getInstance().getDgService() == null) {
            view.showError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }
        // Same flow as requestMcVerify: the result goes to onPasswordResetStarted, and the
        // fragment routes it by its flow type.
        resetStartCall = LoginSession.getInstance().getDgService().startResetPassword(passwordResetStartRequestDto);
        resetStartCall.enqueue(new ResponseCallback<PasswordResetStartResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(PasswordResetStartResponseDto response) {
                view.dismissProgressDialog();
                view.onPasswordResetStarted(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissProgressDialog();
                view.showError(errorMessage);
            }
        });
    }
}
