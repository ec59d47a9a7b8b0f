/*
 * Sends an email update request through the session's service and reports the outcome to the view.
 * save shows a progress dialog and fails at once with a localized message if no service exists.
 * Otherwise it queues the call, whose callbacks route to session loss, success or error. cancel
 * aborts the stored call.
 */
package com.sysabex.dssgate.flow.emailEntry;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.UpdateEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateEmailResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;

public class EmailEntryPresenter implements EmailEntryContract.EmailEntryPresenterContract {

	@NonNull
	private final EmailEntryContract.EmailEntryView view;
	/**
	 * Null until save reaches the service. After that it holds the latest queued request for
	 * cancel.
	 */
	private Call<UpdateEmailResponseDto> call;

	public EmailEntryPresenter(@NonNull EmailEntryContract.EmailEntryView view) {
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
	public void save(UpdateEmailRequestDto dto) {
		view.showProgressDialog();
		// Without a service, the error is shown first and the progress dialog closed afterwards,
		// and no request is sent.
		if (LoginSession.getInstance().getDgService() == null) {
			view.onError(LocalizedMessages.getMessage("common.error","İşleminizi şu anda gerçekleştiremiyoruz."));
			view.dismissProgressDialog();
			return;
		}

		call = LoginSession.getInstance().getDgService().updateEmail(dto);
		call.enqueue(new ResponseCallback<UpdateEmailResponseDto>() {
			@Override
			public void onSessionExpired() {
				view.dismissProgressDialog();
				view.finishWithSessionLost();
			}

			@Override
			public void onSuccess(UpdateEmailResponseDto updateEmailResponseDto) {
				// The view is notified before the progress dialog is dismissed, so the info dialog
				// is opened while progress is still showing. The digital identity presenter uses
				// the reverse order.
				view.onUpdateSuccess(updateEmailResponseDto);
				view.dismissProgressDialog();
			}

			@Override
			public void onError(String errorMessage) {
				// Error handling uses the same order: the message is shown first and progress
				// dismissed afterwards.
				view.onError(errorMessage);
				view.dismissProgressDialog();
			}
		});
	}
}
