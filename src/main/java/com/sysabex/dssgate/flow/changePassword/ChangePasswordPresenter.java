/*
 * Connects the change-password view to the service held by LoginSession. It runs two kinds of
 * asynchronous calls: loading a captcha image, and submitting the password change. Each call shows
 * the progress dialog first, and every outcome, including a missing service, dismisses it before
 * reporting to the view. The last call of each kind is kept so cancelRequests can cancel it when
 * the view goes away. The constructor registers this presenter with the view, so creating it is
 * enough to wire the two together.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenter implements ChangePasswordContract.ChangePasswordContractPresenter {

    @NonNull
    private final ChangePasswordContract.ChangePasswordContractView view;
    /**
     * Each field holds the most recent call of its kind. A new request replaces the reference, so
     * cancelRequests only reaches the latest one.
     */
    private Call<ChangePasswordResponseDto> changePasswordCall;
    private Call<ResponseBody> captchaCall;

    public ChangePasswordPresenter(@NonNull ChangePasswordContract.ChangePasswordContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadCaptcha() {
        // The progress dialog is shown before the service check so every return path below can
        // dismiss it.
        view.showProgressDialog();
        if (LoginSession.getInstance().getDgService() == null) {
            view.onEmpty();
            view.dismissProgressDialog();
            return;
        }
        captchaCall = LoginSession.getInstance().getDgService().captcha();
        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // BitmapFactory.decodeStream returns null when the body isn't a decodable
                    // image, and that null is passed to the view as is.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    view.showCaptchaImage(bitmap);
                    view.dismissProgressDialog();
                } else {
                    view.dismissProgressDialog();
                    view.onEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.dismissProgressDialog();
                view.onEmpty();
            }
        });

    }

    @Override
    public void cancelRequests() {
        if (changePasswordCall != null) {
            changePasswordCall.cancel();
        }
        if (captchaCall != null) {
            captchaCall.cancel();
        }
    }

    @Override
    public void changePassword(ChangePasswordRequestDto requestDto) {
        view.showProgressDialog();

        if (LoginSession.getInstance().getDgService() == null) {
            // The localized "common.error" text is shown, with the Turkish literal used as the
            // fallback when no localized message is found.
            view.showMessage(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }
        changePasswordCall = LoginSession.getInstance().getDgService().changePassword(requestDto);

        // ResponseCallback delivers the outcome through these three overrides: a parsed success,
        // an expired session that ends the flow, or an error message for the view.
        changePasswordCall.enqueue(new ResponseCallback<ChangePasswordResponseDto>() {
            @Override
            public void onSuccess(ChangePasswordResponseDto responseDto) {
                view.dismissProgressDialog();
                view.showChangePasswordResult(responseDto);
            }

            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onError(String message) {
                view.dismissProgressDialog();
                view.showMessage(message);
            }
        });
    }

}
