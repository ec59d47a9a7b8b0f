/*
 * Retrofit callback base that turns each HTTP outcome into at most one of three hooks: onSuccess,
 * onSessionExpired, or onError with a localized message. Transport failures, unsuccessful replies,
 * empty bodies and non-zero result codes all become onError. That error text is the common.error
 * translation followed by a suffix in parentheses.
 */
package com.sysabex.dssgate.service;

import android.text.TextUtils;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.dto.base.ResultStatusDto;
import com.sysabex.dssgate.util.LocalizedMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call reports nothing, so subclasses get no hook after cancel().
        if (!call.isCanceled()) {
            onError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.") + " (Network Error)");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response != null && response.isSuccessful()) {
            T response2 = response.body();
            // The cast requires T to be a BaseResponseDto subtype; any other body type throws
            // ClassCastException here.
            BaseResponseDto response3 = (BaseResponseDto) response2;
            if (response3 == null) {
                onError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.") + " (NULL)");
                return;
            }
            ResultStatusDto resultStatus = response3.getResultStatus();

            // Result code 0 means success and -100 routes to onSessionExpired; any other code is
            // an error. For example, code 7 with an empty message gives the common error plus the
            // HTTP status, such as " (200)".
            switch (resultStatus.getResultCode()) {
                case -100:
                    onSessionExpired();
                    break;

                case 0:
                    onSuccess(response2);
                    break;

                default:
                    String message = resultStatus.getResultMessage();

                    if (TextUtils.isEmpty(message)) {
                        onError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.") + " (" + response.code() + ")");
                    } else {
                        onError(message);
                    }
                    break;
            }
        } else if (response != null && response.code() > 499) {
            onError(LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.") + " (" + response.code() + ")");
        } else {
            onError(response != null
                    ? LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.") + " (" + response.code() + ")"
                    : LocalizedMessages.getMessage("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.") + " (null)");
        }
    }

    public abstract void onSuccess(T body);

    public abstract void onSessionExpired();

    public abstract void onError(String errorMessage);

}
