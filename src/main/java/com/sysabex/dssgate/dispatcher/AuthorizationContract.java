package com.sysabex.dssgate.dispatcher;

import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;

/**
 * Dispatcher screen and its presenter: fetch the context URLs, then authorize the client.
 */
public interface AuthorizationContract {

    interface DispatcherPresenter {
        void requestContextUrl(GetContextUrlRequestDto requestDto);

        void authorizeClient(AuthorizeRequestDto requestDto);

        void authorizeClientResult(AuthorizeRequestDto requestDto);

        void cancelRequests();
    }

    interface DispatcherView {
        /**
         * The presenter asks for the progress dialog under this name; the dispatcher screen shows
         * it as its loading dialog.
         */
        default void showProgressDialog() {
            showLoadingDialog();
        }

        default void dismissProgressDialog() {
            dismissLoadingDialog();
        }

        void showLoadingDialog();

        void dismissLoadingDialog();

        void setDispatchPresenter(DispatcherPresenter dispatcherPresenter);

        void onContextUrlResponse(GetContextUrlResponseDto response);

        void onContextUrlError(String errMessage);

        void onAuthorizeResponse(AuthorizeResponseDto resp);

        void onAuthorizeError(String message);

        void finishWithSessionLost();
    }
}
