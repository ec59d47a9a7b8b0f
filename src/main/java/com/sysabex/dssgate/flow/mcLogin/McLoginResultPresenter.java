/*
 * Sends the fast-login result request through the LoginSession service and maps the outcome onto
 * the view. The loading indicator is shown first and hidden on each path. The call is kept so that
 * cancel() can stop it.
 */
package com.sysabex.dssgate.flow.mcLogin;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

public class McLoginResultPresenter implements McLoginContract.McLoginPresenter {

    @NonNull
    private final McLoginContract.McLoginView view;
    private Call<McLoginResultResponseDto> resultCall;

    public McLoginResultPresenter(@NonNull McLoginContract.McLoginView view) {
        this.view = view;
        // The view receives this presenter when it is constructed, so creating the presenter is
        // enough to wire the two.
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (resultCall != null) {
            resultCall.cancel();
        }
    }

    @Override
    public void requestResult(McLoginResultRequestDto requestDto) {
        view.showLoading();

        // With no service there is no network call. The error goes through showFastLoginError, the
        // same path as a server error.
        if (LoginSession.getInstance().getDgService() == null) {
            view.showFastLoginError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading();
            return;
        }

        resultCall = LoginSession.getInstance().getDgService().mcResult(requestDto);
        // An expired session hides the loading indicator and hands control to onSessionLost
        // instead of showing an error.
        resultCall.enqueue(new ResponseCallback<McLoginResultResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.hideLoading();
                view.onSessionLost();
            }

            @Override
            public void onSuccess(McLoginResultResponseDto data) {
                view.onLoginResult(data);
                view.hideLoading();
            }

            @Override
            public void onError(String errorMessage) {
                view.showFastLoginError(errorMessage);
                view.hideLoading();
            }
        });
    }
}
