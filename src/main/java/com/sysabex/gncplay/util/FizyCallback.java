/*
 * Base Retrofit callback that routes each outcome to onSuccess or onError. onResponse checks in
 * order for an error body, a missing body, an API error inside the body and a missing result. It
 * shows a toast where one applies and returns after the first match, so onSuccess runs only when
 * all four checks pass. onFailure logs network-type failures and cancellations quietly, toasts
 * anything else, then calls onError. Subclasses adjust toasts through shouldShowToast,
 * isIgnoredErrorCode and the show methods. A request with a non-empty NO_TOAST header gets no
 * toast for error bodies or API errors.
 */
package com.sysabex.gncplay.util;

import android.text.TextUtils;

import com.sysabex.api.FizyCallbackV2;
import com.sysabex.connectivity.NoNetworkException;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.R;
import app.toast.AppToast;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.controller.api.Error;
import com.sysabex.model.api.manager.TLoggerManager;
import tlogger.FileLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic retrofit callback.
 * The response is checked for an error body, a missing body, an API error and a missing result,
 * and the matching callbacks are triggered.
 */
public abstract class FizyCallback<T extends ApiResponse> implements Callback<T> {

    private String errorMessage = "";

    public abstract void onError(Call<T> call, Throwable throwable);

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.errorBody() != null) {
            String errorBodyString = "";
            // The toast is shown before the body is read, so it appears even if reading fails.
            toastDefaultError(call, response);
            try {
                errorBodyString = response.errorBody().string();
            } catch (IOException e) {
                // If reading the body fails, the default error text is used in the exception
                // message instead.
                errorBodyString = App.getInstance().getString(R.string.default_error_message);
            }
            onError(call, new ErrorBodyException(errorBodyString + " -> " + call.request().url()));
            return;
        }

        if (response.body() == null) {
            showNullBodyError(call, response);
            onError(call, new NullBodyException("Body is null -> " + call.request().url()));
            return;
        }

        if (response.body().getError() != null) { // error response

            showApiError(call, response);
            onError(call, new ApiResponseErrorException(response.body().getError(), call.request().url().toString()));
            return;
        }

        if (response.body().getResult() == null) {
            // Only for URLs containing report/feedOffline, a missing result goes to
            // onOfflineFeedNullResult, which is empty by default; then neither onSuccess nor
            // onError runs.
            if (call.request().url().toString().contains("report/feedOffline")) {
                onOfflineFeedNullResult(call, response);
            } else {
                onError(call, new ApiResponseNullException("getResult() in ApiResponse is null -> " + call.request().url()));
            }
            return;
        }

        onSuccess(call, response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        boolean isUnknownHost = throwable instanceof UnknownHostException;

        // Unknown host, no network, refused connection and cancelled calls are only logged at INFO
        // level, with no toast.
        if (isUnknownHost
                || throwable instanceof NoNetworkException
                || throwable instanceof ConnectException
                || call.isCanceled()) {
            TLoggerManager.log(FileLogger.Level.INFO, call.request().url().toString(), throwable.getMessage(), throwable, 0);
        } else {
            AppToast.show(R.string.default_error_message);
        }

        if (isUnknownHost) {
            onUnknownHost();
        }

        // onError runs for every failure, after any toast and after onUnknownHost.
        onError(call, throwable);
    }

    public void toastDefaultError(Call<T> call, Response<T> response) {
        if (call != null && call.request() != null && !TextUtils.isEmpty(call.request().header("NO_TOAST"))) {
            return;
        } else {
            AppToast.show(R.string.default_error_message);
        }
    }

    public void showApiError(Call<T> call, Response<T> response) {

        if (call != null && call.request() != null && !TextUtils.isEmpty(call.request().header("NO_TOAST"))) {
            return;
        }

        Error error = response.body().getError();
        errorMessage = getLocalizedErrorMessage(error);

        if (shouldShowToast()
                && !isIgnoredErrorCode(error.getCode())) {
            AppToast.show(errorMessage);
        }
    }

    /**
     * Looks up the string resource named "e" plus the code, so code 1203 gives "e1203". If the
     * lookup returns that key, ignoring case, it counts as missing and the default_error_message
     * text is used.
     */
    private static String getLocalizedErrorMessage(Error error){
        String messageKey = "e" + String.valueOf(error.getCode());
        String localizedMessage = "";
        if(!TextUtils.isEmpty(messageKey)) {
            localizedMessage = App.getInstance().getStringByIdentifier(messageKey);
        }
        if (localizedMessage.equalsIgnoreCase(messageKey)) {
            localizedMessage = App.getInstance().getStringByIdentifier("default_error_message");
        }
        return localizedMessage;
    }

    public void showNullBodyError(Call<T> call, Response<T> response) {
        AppToast.show(R.string.default_error_message);
    }

    public void onUnknownHost() {}

    public void onOfflineFeedNullResult(Call<T> call, Response<T> response) {}

    /**
     * The two non-public list codes from FizyCallbackV2 produce no toast; override to change the
     * set.
     */
    public boolean isIgnoredErrorCode(int errorCode) {
        return (errorCode == FizyCallbackV2.ERROR_NON_PUBLIC_SONG_LIST || errorCode == FizyCallbackV2.ERROR_NON_PUBLIC_VIDEO_LIST);
    }

    public boolean shouldShowToast() {
        return true;
    }

    /**
     * Message and code are set after construction, and getMessage returns the field rather than
     * Throwable's own message. errorCode stays -1 unless setErrorCode runs, which among these
     * subclasses only ApiResponseErrorException calls.
     */
    public static class BaseThrowable extends Throwable {

        private String message;
        private int errorCode = -1;

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public static class ApiResponseNullException extends BaseThrowable {
        public ApiResponseNullException(String reason) {
            super.setMessage(reason);
        }
    }

    public static class NullBodyException extends BaseThrowable {
        public NullBodyException(String reason) {
            super.setMessage(reason);
        }
    }

    public static class ApiResponseErrorException extends BaseThrowable {
        public ApiResponseErrorException(Error error, String url) {
            String message = getLocalizedErrorMessage(error);
            // Each construction logs at ERROR with the code, the localized message and the URL,
            // passing the new exception itself as the throwable.
            TLoggerManager.log(FileLogger.Level.ERROR, FizyCallback.class.getSimpleName(), "Error code: " + error.getCode() + "  " + message + "  url: " + url, this, 0);
            super.setMessage(message);
            super.setErrorCode(error.getCode());
        }
    }

    public static class ErrorBodyException extends BaseThrowable {
        public ErrorBodyException(String reason) {
            super.setMessage(reason);
        }
    }

}
