/*
 * Declares the presenter that submits an UpdateRegisteredEmailRequestDto and its view. The view
 * gets the UpdateRegisteredEmailResponseDto, an error text, or the lost-session exit, with a
 * progress dialog around the call.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;

/**
 * Change of the registered e-mail address.
 */
public interface UpdateRegisteredEmailContract {

    interface UpdateRegisteredEmailPresenterContract {
        void submit(UpdateRegisteredEmailRequestDto requestDto);

        /**
         * This contract names the method cancel, not cancelRequests.
         */
        void cancel();
    }

    interface UpdateRegisteredEmailView {
        void setPresenter(UpdateRegisteredEmailPresenterContract presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        /**
         * UpdateRegisteredEmailResponseDto adds nothing to BaseResponseDto.
         */
        void showResult(UpdateRegisteredEmailResponseDto responseDto);

        void showError(String message);
    }
}
