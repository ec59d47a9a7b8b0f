/*
 * Sends a digital identity save request through the session's service and reports the outcome to
 * the view. save shows a progress dialog, stops with a localized error if no service exists, or
 * else queues the call. Each callback path dismisses the progress dialog and then routes to
 * session loss, success or error. cancel aborts the stored call when the view is destroyed.
 */
package com.sysabex.dssgate.flow.digitalIdentity;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.SaveDigitalIdRequestDto;
import com.sysabex.dssgate.client.dto.response.SaveDigitalIdResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

public class DigitalIdentityPresenter implements DigitalIdentityContract.DigitalIdentityPresenterContract {

	@NonNull
	private final DigitalIdentityContract.DigitalIdentityView view;
	/**
	 * Holds the most recent queued request, so cancel can abort it; it stays null until save
	 * reaches the service.
	 */
	private Call<SaveDigitalIdResponseDto> call;

	public DigitalIdentityPresenter(@NonNull DigitalIdentityContract.DigitalIdentityView view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void cancel() {
		if(call!=null) {
			call.cancel();
		}
	}

	@Override
	public void save(SaveDigitalIdRequestDto dto) {
		view.showProgressDialog();
		// Without a service, the error is reported and the progress dialog closed at once, and no
		// call is stored.
		if (LoginSession.getInstance().getDgService() == null) {
			view.onError(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
			view.dismissProgressDialog();
			return;
		}

		// Replaces any earlier call reference, so cancel only reaches the latest request.
		call = LoginSession.getInstance().getDgService().saveDigitalId(dto);
		call.enqueue(new ResponseCallback<SaveDigitalIdResponseDto>() {
			@Override
			public void onSessionExpired() {
				view.dismissProgressDialog();
				view.finishWithSessionLost();
			}

			@Override
			public void onSuccess(SaveDigitalIdResponseDto saveDigitalIdResponseDto) {
				view.dismissProgressDialog();
				view.onSaveSuccess(saveDigitalIdResponseDto);
			}

			@Override
			public void onError(String errorMessage) {
				view.dismissProgressDialog();
				view.onError(errorMessage);
			}
		});
	}
}
