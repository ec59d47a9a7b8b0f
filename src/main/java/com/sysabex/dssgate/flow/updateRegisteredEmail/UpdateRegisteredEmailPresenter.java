/*
 * Sends the update-registered-email request through the session's service and routes the outcome
 * back to the view. The constructor registers itself on the view. submit runs the call
 * asynchronously and keeps it in pendingCall, and cancel aborts that call. Each outcome, including
 * a missing service, dismisses the progress dialog shown at the start of submit.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;
import com.sysabex.dssgate.service.DGService;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

/**
 * Presenter which represents business logic
 */
public class UpdateRegisteredEmailPresenter implements UpdateRegisteredEmailContract.UpdateRegisteredEmailPresenterContract {

    @NonNull
    private final UpdateRegisteredEmailContract.UpdateRegisteredEmailView view;

    /**
     * Each submit overwrites this, so cancel reaches only the most recent call. It stays null
     * until a submit finds a service.
     */
    private Call<UpdateRegisteredEmailResponseDto> pendingCall;

    public UpdateRegisteredEmailPresenter(@NonNull UpdateRegisteredEmailContract.UpdateRegisteredEmailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public void submit(final UpdateRegisteredEmailRequestDto updateRegisteredEmailRequestDto) {
        view.showProgressDialog();
        DGService service =
                LoginSession.getInstance().getDgService();
        // With no service, a localized common error with a built-in fallback text is shown and no
        // request is sent.
        if (service == null) {
            view.showError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }
        pendingCall = service.updateRegisteredEmail(updateRegisteredEmailRequestDto);
        pendingCall.enqueue(new ResponseCallback<UpdateRegisteredEmailResponseDto>() {
            // On session expiry, progress is dismissed and control passes to finishWithSessionLost
            // instead of an error message.
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(UpdateRegisteredEmailResponseDto result) {
                view.dismissProgressDialog();
                view.showResult(result);
            }

            @Override
            public void onError(String error) {
                view.dismissProgressDialog();
                view.showError(error);
            }
        });
    }
}
