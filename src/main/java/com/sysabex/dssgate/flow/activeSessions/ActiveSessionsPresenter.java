/*
 * Sends the active sessions screen's three account requests (login type, automatic login and
 * removal) through the service in LoginSession and reports back to a View2. Each method shows a
 * progress dialog without condition, then stops with the localized "common.error" message when
 * there is no service. Otherwise it stores the Call in its field and enqueues a callback. Every
 * callback outcome dismisses the dialog before passing the result on. Login type errors go to
 * showMessage, auto-login errors to showWarning and removal errors to showError. cancelRequests
 * cancels the stored Calls.
 */
package com.sysabex.dssgate.flow.activeSessions;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

public class ActiveSessionsPresenter implements ActiveSessionsContract.Presenter {

    private ActiveSessionsContract.View2 view;

    /**
     * Each field holds only the latest Call of its kind, so a second tap replaces the first and
     * only the newer request can then be cancelled.
     */
    private Call<GetLoginTypeResponseDto> loginTypeCall;
    private Call<AutoLoginForAccountResponseDto> autoLoginCall;
    private Call<RemoveAccountResponseDto> removeAccountCall;


    /**
     * Passing this presenter to view.setPresenter is what supplies the fragment's presenter2, so
     * it must be created before the user can tap anything.
     */
    public ActiveSessionsPresenter(@NonNull ActiveSessionsContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void cancelRequests() {
        if(loginTypeCall!=null)
            loginTypeCall.cancel();
        if(autoLoginCall!=null)
            autoLoginCall.cancel();
        if(removeAccountCall!=null)
            removeAccountCall.cancel();
    }

    @Override
    public void requestLoginType(GetLoginTypeForAccountRequestDto getLoginTypeForAccountRequestDto) {
        view.showProgressDialog();

        // Without a service the dialog just shown is dismissed again straight away, and the error
        // is reported through showMessage.
        if(LoginSession.getInstance().getDgService()==null) {
            view.showMessage(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        loginTypeCall = LoginSession.getInstance().getDgService().getLoginTypeForAccount(getLoginTypeForAccountRequestDto);
        loginTypeCall.enqueue(new ResponseCallback<GetLoginTypeResponseDto>() {

            // Session expiry dismisses the dialog and asks the view to finish, and no response
            // reaches the view in this case.
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            // The dialog is dismissed before onLoginTypeResponse runs, so it is already gone when
            // the view starts the next flow.
            @Override
            public void onSuccess(GetLoginTypeResponseDto getLoginTypeResponseDto) {
                view.dismissProgressDialog();
                view.onLoginTypeResponse(getLoginTypeResponseDto);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissProgressDialog();
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void autoLoginForAccount(AutoLoginForAccountRequestDto autoLoginForAccountRequestDto) {
        view.showProgressDialog();

        if(LoginSession.getInstance().getDgService()==null) {
            // Auto-login failures, both the missing service and the server error, go to
            // showWarning instead of showMessage.
            view.showWarning(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        autoLoginCall = LoginSession.getInstance().getDgService().autoLoginForAccount(autoLoginForAccountRequestDto);
        autoLoginCall.enqueue(new ResponseCallback<AutoLoginForAccountResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(AutoLoginForAccountResponseDto autoLoginForAccountResponseDto) {
                view.dismissProgressDialog();
                view.onAutoLoginResponse(autoLoginForAccountResponseDto);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissProgressDialog();
                view.showWarning(errorMessage);
            }
        });
    }

    @Override
    public void removeAccount(RemoveAccountRequestDto removeAccountRequestDto) {
        view.showProgressDialog();

        if(LoginSession.getInstance().getDgService()==null) {
            // Removal failures go to showError, and selectedAccount in the fragment stays set, so
            // the list is left unchanged.
            view.showError(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        removeAccountCall = LoginSession.getInstance().getDgService().removeAccount(removeAccountRequestDto);
        removeAccountCall.enqueue(new ResponseCallback<RemoveAccountResponseDto>() {

            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(RemoveAccountResponseDto removeAccountResponseDto) {
                view.dismissProgressDialog();
                // On success the view filters the account it recorded as selected out of its list.
                view.onAccountRemoved(removeAccountResponseDto);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissProgressDialog();
                view.showError(errorMessage);
            }
        });
    }
}
