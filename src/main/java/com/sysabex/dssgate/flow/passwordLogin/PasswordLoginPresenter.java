/*
 * Runs the password login requests. It loads captcha images and posts the login form through the
 * LoginSession service, then passes the decoded image, the login response or an error to the view.
 * Each method shows the progress dialog first and dismisses it on every path, and with no service
 * it fails at once without a network call. Both pending calls are kept so that cancel() can stop
 * them when the fragment is destroyed.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordLoginPresenter implements PasswordLoginContract.Presenter {

    @NonNull
    private final PasswordLoginContract.View2 view;
    private Call<ResponseBody> captchaCall;
    private Call<PasswordLoginResponseDto> loginCall;

    public PasswordLoginPresenter(@NonNull PasswordLoginContract.View2 view) {
        this.view = view;
        // The fragment gets this presenter through setPresenter, so constructing the presenter
        // wires the pair.
        this.view.setPresenter(this);
    }

    @Override
    public void loadCaptcha() {
        view.showProgressDialog();

        if (LoginSession.getInstance().getDgService() == null) {
            view.onCaptchaRequired();
            view.dismissProgressDialog();
            return;
        }

        captchaCall = LoginSession.getInstance().getDgService().captcha();
        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any failure, including a call stopped by cancel(), calls onCaptchaRequired,
                // which shows a captcha error.
                view.onCaptchaRequired();
                view.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A body that is not a decodable image gives a null bitmap, which is passed to
                    // showCaptcha as it is.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    view.showCaptcha(bitmap);
                } else {
                    view.onCaptchaRequired();
                }
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public void cancel() {
        if (captchaCall != null) {
            captchaCall.cancel();
        }
        if (loginCall != null) {
            loginCall.cancel();
        }
    }

    @Override
    public void requestLogin(PasswordLoginRequestDto requestDto) {
        view.showProgressDialog();
        if (LoginSession.getInstance().getDgService() == null) {
            // A missing service goes through handleError, so it is tracked and shown like a server
            // error.
            view.handleError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }
        loginCall = LoginSession.getInstance().getDgService().passwordLogin(requestDto);
        loginCall.enqueue(new ResponseCallback<PasswordLoginResponseDto>() {
            @Override
            public void onSessionExpired() {
                // The dialog is dismissed before finishWithSessionLost, so no dialog is left on a
                // closing screen.
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(PasswordLoginResponseDto data) {
                // The response goes to the view even when it asks for a captcha; the fragment
                // decides between a new captcha and navigation.
                view.handleLoginResponse(data);

                view.dismissProgressDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.handleError(errorMessage);
                view.dismissProgressDialog();
            }
        });
    }
}
