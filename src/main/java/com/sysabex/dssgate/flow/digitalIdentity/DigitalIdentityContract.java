/*
 * The presenter inherits BasePresenter and adds only save, which sends a SaveDigitalIdRequestDto.
 * The view hears back through onSaveSuccess or through onError with a message.
 */
package com.sysabex.dssgate.flow.digitalIdentity;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.client.dto.request.SaveDigitalIdRequestDto;
import com.sysabex.dssgate.client.dto.response.SaveDigitalIdResponseDto;

/**
 * Digital identity: the e-mail address and password the account is saved with.
 */
public interface DigitalIdentityContract {

    /**
     * Any other presenter members come from BasePresenter.
     */
    interface DigitalIdentityPresenterContract extends BasePresenter {
        void save(SaveDigitalIdRequestDto dto);
    }

    interface DigitalIdentityView {
        void setPresenter(DigitalIdentityPresenterContract presenter);

        void showProgressDialog();

        void dismissProgressDialog();

        void finishWithSessionLost();

        void onSaveSuccess(SaveDigitalIdResponseDto dto);

        void onError(String message);
    }
}
