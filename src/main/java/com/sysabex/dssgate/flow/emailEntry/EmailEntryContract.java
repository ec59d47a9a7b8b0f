/*
 * The presenter inherits BasePresenter and adds save for an UpdateEmailRequestDto. The view gets
 * the UpdateEmailResponseDto on success, or an error message.
 */
package com.sysabex.dssgate.flow.emailEntry;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.client.dto.request.UpdateEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateEmailResponseDto;

/**
 * E-mail entry: adds an e-mail address to the account.
 */
public interface EmailEntryContract {

    /**
     * The request type matches DGService.updateEmail.
     */
    interface EmailEntryPresenterContract extends BasePresenter {
        void save(UpdateEmailRequestDto dto);
    }

    interface EmailEntryView {
        void setPresenter(EmailEntryPresenterContract presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        void onUpdateSuccess(UpdateEmailResponseDto response);

        void onError(String message);
    }
}
