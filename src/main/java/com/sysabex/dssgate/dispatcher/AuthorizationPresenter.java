/*
 * Runs the dispatcher screen's network requests through the service held by LoginSession and
 * reports each outcome back to a DispatcherView. The constructor registers this presenter with the
 * view. Every request method follows the same order: it shows a progress dialog unless the session
 * is auto-login-only, fails at once with the localized "common.error" message when no service
 * exists, stores the Call in a field, and enqueues a ResponseCallback. That callback routes
 * session expiry, success and error to the view. cancelRequests cancels whatever Calls are stored
 * in those fields.
 */
package com.sysabex.dssgate.dispatcher;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAccountListResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginStartResponseDto;
import com.sysabex.dssgate.client.dto.response.StartLoginResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

public class AuthorizationPresenter implements AuthorizationContract.DispatcherPresenter {

    /**
     * Each field keeps the most recent Call of its kind so cancelRequests can reach it; a field
     * that is still null is skipped there.
     */
    private Call<GetContextUrlResponseDto> contextUrlCall;
    private Call<AuthorizeResponseDto> authorizeCall;
    private Call<StartLoginResponseDto> startLoginCall;
    private Call<McLoginStartResponseDto> mcLoginStartCall;
    private Call<GetAccountListResponseDto> accountListCall;
    private Call<GetAppConfigResponseDto> appConfigCall;

    @NonNull
    private final AuthorizationContract.DispatcherView view;

    /**
     * The view is told about this presenter here, so creating the presenter is all that is needed
     * to connect the two.
     */
    public AuthorizationPresenter(@NonNull AuthorizationContract.DispatcherView view) {
        this.view = view;
        this.view.setDispatchPresenter(this);
    }

    @Override
    public void requestContextUrl(GetContextUrlRequestDto requestDto) {
        // The dialog is shown only outside auto-login-only mode, yet every exit path below
        // dismisses it, so dismiss must tolerate a dialog that was never shown.
        if(!LoginSession.getInstance().isAutoLoginOnly())
            view.showProgressDialog();

        // With no service there is nothing to enqueue, so the error goes to the view and the
        // method returns before any field is touched.
        if(LoginSession.getInstance().getDgService()==null)
        {
            view.onContextUrlError(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        contextUrlCall = LoginSession.getInstance().getDgService().getContextUrl();
        // On session expiry the dialog is dismissed before the view finishes, while success and
        // error hand the result over first and dismiss afterwards.
        contextUrlCall.enqueue(new ResponseCallback<GetContextUrlResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }
            @Override
            public void onSuccess(GetContextUrlResponseDto response) {
                view.onContextUrlResponse(response);
                view.dismissProgressDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.onContextUrlError(errorMessage);
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public void authorizeClient(AuthorizeRequestDto requestDto) {
        if(!LoginSession.getInstance().isAutoLoginOnly())
            view.showProgressDialog();

        if(LoginSession.getInstance().getDgService()==null)
        {
            view.onAuthorizeError(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        // authorizeClientResult shares this field, so when both are in flight only the later call
        // can be cancelled.
        authorizeCall = LoginSession.getInstance().getDgService().authorizeClient(requestDto);
        authorizeCall.enqueue(new ResponseCallback<AuthorizeResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }
            @Override
            public void onSuccess(AuthorizeResponseDto authorizeResponseDto) {
                view.onAuthorizeResponse(authorizeResponseDto);
                view.dismissProgressDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.onAuthorizeError(errorMessage);
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public void authorizeClientResult(AuthorizeRequestDto requestDto) {
        if(!LoginSession.getInstance().isAutoLoginOnly())
            view.showProgressDialog();

        if(LoginSession.getInstance().getDgService()==null)
        {
            view.onAuthorizeError(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }

        // This overwrites the same authorizeCall used by authorizeClient.
        authorizeCall = LoginSession.getInstance().getDgService().authorizeClientResult(requestDto);
        authorizeCall.enqueue(new ResponseCallback<AuthorizeResponseDto>() {
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }
            @Override
            public void onSuccess(AuthorizeResponseDto authorizeResponseDto) {
                view.onAuthorizeResponse(authorizeResponseDto);
                view.dismissProgressDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.onAuthorizeError(errorMessage);
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public void cancelRequests() {
        if(contextUrlCall!=null) {
            contextUrlCall.cancel();
        }
        if(appConfigCall!=null) {
            appConfigCall.cancel();
        }
        if(authorizeCall!=null) {
            authorizeCall.cancel();
        }
        if(startLoginCall!=null) {
            startLoginCall.cancel();
        }
        if(accountListCall!=null) {
            accountListCall.cancel();
        }
        if(mcLoginStartCall!=null) {
            mcLoginStartCall.cancel();
        }
    }
}
