/*
 * Runs the two requests behind the login-type screen: it loads a captcha image and asks the server
 * which login type applies, then hands each result to the view. Both requests go through the
 * service held by the LoginSession singleton, and each method reports failure at once, with no
 * network call, when that service is null. Each path shows the progress dialog first and dismisses
 * it on every outcome. The pending calls are kept in fields so that cancel() can stop them when
 * the screen closes.
 */
package com.sysabex.dssgate.flow.loginPage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.service.ResponseCallback;
import com.sysabex.dssgate.util.LocalizedMessages;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTypePresenter implements LoginPageContract.Presenter {

    @NonNull
    private final LoginPageContract.View2 view;
    private Call<GetLoginTypeResponseDto> loginTypeCall;
    private Call<ResponseBody> captchaCall;

    public LoginTypePresenter(@NonNull LoginPageContract.View2 view) {
        this.view = view;
        // Building the presenter is what wires the pair: the view gets this instance and calls
        // back into it.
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

        // The field is overwritten on each load, so cancel() only reaches the most recent captcha
        // request.
        captchaCall = LoginSession.getInstance().getDgService().captcha();
        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call stopped by cancel() also ends up in onFailure. The captcha error is
                // skipped then, but the dialog is still dismissed.
                if (!call.isCanceled()) {
                    view.onCaptchaRequired();
                }
                view.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // decodeStream returns null for bytes it cannot decode as an image, and
                    // showCaptcha then receives null.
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
        if (loginTypeCall != null) {
            loginTypeCall.cancel();
        }
    }

    @Override
    public void requestLoginType(GetLoginTypeRequestDto requestDto) {
        view.showProgressDialog();
        if (LoginSession.getInstance().getDgService() == null) {
            // A missing service is reported through handleError, the same path a server-side error
            // takes in onError.
            view.handleError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.dismissProgressDialog();
            return;
        }
        loginTypeCall = LoginSession.getInstance().getDgService().getLoginType(requestDto);
        loginTypeCall.enqueue(new ResponseCallback<GetLoginTypeResponseDto>() {
            // An expired session closes the screen rather than showing an error. The dialog is
            // dismissed before finishing.
            @Override
            public void onSessionExpired() {
                view.dismissProgressDialog();
                view.finishWithSessionLost();
            }

            @Override
            public void onSuccess(GetLoginTypeResponseDto data) {
                view.onLoginTypeResult(data);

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
