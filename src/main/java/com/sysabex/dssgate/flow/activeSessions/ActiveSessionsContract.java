/*
 * Pairs the active sessions presenter with its view. Each of the three presenter requests posts
 * the DTO of one DGService call, and the view has a callback that takes that call's response type.
 * The view also has three message levels and an exit for a lost session.
 */
package com.sysabex.dssgate.flow.activeSessions;

import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;

/**
 * Accounts remembered on this device: sign in with one, or remove it.
 */
public interface ActiveSessionsContract {

    /**
     * The request methods match DGService.getLoginTypeForAccount, autoLoginForAccount and
     * removeAccount by their DTO types.
     */
    interface Presenter {
        void requestLoginType(GetLoginTypeForAccountRequestDto requestDto);

        void autoLoginForAccount(AutoLoginForAccountRequestDto requestDto);

        void removeAccount(RemoveAccountRequestDto requestDto);

        void cancelRequests();
    }

    /**
     * View2 is kept as named. It receives GetLoginTypeResponseDto, AutoLoginForAccountResponseDto
     * or RemoveAccountResponseDto, one per presenter request.
     */
    interface View2 {
        void setPresenter(Presenter presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        void onLoginTypeResponse(GetLoginTypeResponseDto responseDto);

        void onAutoLoginResponse(AutoLoginForAccountResponseDto responseDto);

        void onAccountRemoved(RemoveAccountResponseDto responseDto);

        /**
         * Three separate levels (message, warning, error) let the view choose how to show each
         * text.
         */
        void showMessage(String message);

        void showWarning(String message);

        void showError(String message);
    }
}
