/*
 * Sorts each Retrofit result into one success path and several failure kinds before a subclass
 * sees it. onResponse checks four things in a fixed order: an HTTP error body, a null body, an API
 * error inside the body, and a null result. The first three failures first call an overridable
 * toast hook: onHttpError, onNullBody or onApiError. Every failure then reaches handleError with a
 * typed ApiException2 subclass, and onSuccess runs only when all four checks pass. onFailure
 * covers transport failures: it logs them and toasts non-network ones unless the call was
 * canceled, calls onUnknownHost for unknown hosts, and always forwards the throwable to
 * handleError.
 */
package com.sysabex.gncplay.util;

import android.text.TextUtils;

import app.toast.AppToast;
import com.sysabex.api.FizyCallbackV2;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.AppResources;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.controller.api.Error;
import com.sysabex.model.api.manager.TLoggerManager;
import network.NetworkException;
import tlogger.FileLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends ApiResponse> implements Callback<T> {

    /**
     * Set by onApiError to the localized text of the last API error; the local variable of the
     * same name in onResponse shadows it.
     */
    private String errorMessage = "";

    /**
     * Base type handed to handleError. getMessage is overridden to return the field set through
     * setMessage, not Throwable's own message, and the error code stays -1 unless a subclass sets
     * it.
     */
    public static class ApiException2 extends Throwable {

        private int errorCode = -1;

        private String message;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    public static class NullBodyException extends ApiException2 {
        public NullBodyException(String message) {
            setMessage(message);
        }
    }

    public static class HttpErrorException extends ApiException2 {
        public HttpErrorException(String message) {
            setMessage(message);
        }
    }

    public static class NullResultException extends ApiException2 {
        public NullResultException(String message) {
            setMessage(message);
        }
    }

    /**
     * Looks up the localized message for the error code; falls back to the default
     * message when no entry exists for the key.
     */
    public static String resolveErrorMessage(Error error) {
        String result = "";
        // The resource key is "e" followed by the numeric code, so code 17000 looks up "e17000".
        String errorKey = "e" + String.valueOf(error.getCode());

        if (!TextUtils.isEmpty(errorKey)) {
            result = App.getInstance().getStringByIdentifier(errorKey);
        }

        // A lookup result equal to the key itself, ignoring case, is treated as "no resource
        // found", and the generic default message is used instead.
        if (result.equalsIgnoreCase(errorKey)) {
            result = App.getInstance().getStringByIdentifier("default_error_message");
        }
        return result;
    }

    public static class ApiErrorException extends ApiException2 {

        public ApiErrorException(Error error, String url) {
            final String errorMessage = resolveErrorMessage(error);
            // Constructing this exception logs the code, the resolved message and the URL at error
            // level, so each instance writes one log entry.
            TLoggerManager.log(FileLogger.Level.ERROR, "FizyCallback", "Error code: " + error.getCode() + "  " + errorMessage + "  url: " + url, this, 0);

            setMessage(errorMessage);
            setErrorCode(error.getCode());
        }
    }

    /**
     * These three exception types count as lost connectivity: onFailure logs them as "offline" and
     * shows no toast.
     */
    private boolean isNetworkError(Throwable t) {
        return (t instanceof UnknownHostException) || (t instanceof NetworkException) || (t instanceof ConnectException);
    }

    /**
     * Only onApiError consults this; subclasses return false to suppress the API-error toast while
     * the message is still resolved.
     */
    public boolean shouldShowToast() {
        return true;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void handleError(Call<T> call, Throwable t);

    public void onHttpError(Call<T> call, Response<T> response) {
        // A non-empty NO_TOAST header on the request suppresses the toast for this call.
        if (call != null && call.request() != null && !TextUtils.isEmpty(call.request().header("NO_TOAST"))) {
            return;
        }

        AppToast.show(AppResources.string.default_error_message);
    }

    public void onApiError(Call<T> call, Response<T> response) {
        if (call != null && call.request() != null && !TextUtils.isEmpty(call.request().header("NO_TOAST"))) {
            return;
        }

        // onResponse calls this only after checking that the body and its error are non-null, so
        // both dereferences hold on that path.
        Error error = response.body().getError();
        errorMessage = resolveErrorMessage(error);

        if (shouldShowToast()) {
            // Ignored codes skip only the toast; handleError still receives the ApiErrorException.
            if (!isIgnoredErrorCode(error.getCode())) {
                AppToast.show(errorMessage);
            }
        }
    }

    public void onNullBody(Call<T> call, Response<T> response) {
        AppToast.show(AppResources.string.default_error_message);
    }

    public boolean isIgnoredErrorCode(int errorCode) {
        if (errorCode == FizyCallbackV2.ERROR_LIKED_SONG_NOT_FOUND ||
                errorCode == FizyCallbackV2.ERROR_NON_PUBLIC_SONG_LIST
                || errorCode == FizyCallbackV2.ERROR_NON_PUBLIC_VIDEO_LIST) {
            return true;
        }

        return false;
    }

    /**
     * Final so subclasses cannot change the order of checks; each later check dereferences what
     * the earlier ones proved non-null.
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Retrofit sets errorBody only for unsuccessful HTTP responses, so this branch handles
        // non-2xx statuses.
        if (response.errorBody() != null) {
            onHttpError(call, response);
            String errorMessage;
            try {
                // Reading the raw body can fail; the default message is used then, and the
                // exception text becomes "<body or default> -> <url>".
                errorMessage = response.errorBody().string();
            } catch (IOException e) {
                errorMessage = App.getInstance().getString(AppResources.string.default_error_message);
            }
            handleError(call, new HttpErrorException(errorMessage + " -> " + call.request().url()));
            return;
        }

        if (response.body() == null) {
            onNullBody(call, response);
            handleError(call, new NullBodyException("Body is null -> " + call.request().url()));
            return;
        }

        if (response.body().getError() != null) {
            onApiError(call, response);
            handleError(call, new ApiErrorException(response.body().getError(), call.request().url().toString()));
            return;
        }

        // A null result has no toast hook; only handleError is told.
        if (response.body().getResult() == null) {
            handleError(call, new NullResultException("getResult() in ApiResponse is null -> " + call.request().url()));
            return;
        }

        onSuccess(call, response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        final boolean shouldLogError = !isNetworkError(t);

        // Canceled calls get neither a toast nor a log entry, but they still reach handleError
        // below.
        if (!call.isCanceled()) {
            if (shouldLogError) {
                AppToast.show(AppResources.string.default_error_message);
                TLoggerManager.log(FileLogger.Level.INFO, "FizyCallback", t.getMessage() + " - " + call.request().url(), t, 0);
            } else {
                TLoggerManager.log(FileLogger.Level.INFO, "FizyCallback", "offline: " + call.request().url(), null, 0);
            }
        }

        // An unknown host is also a network error, so it is logged as offline and additionally
        // triggers onUnknownHost, which does nothing by default.
        if (t instanceof UnknownHostException) {
            onUnknownHost();
        }
        handleError(call, t);
    }

    public void onUnknownHost() {
    }
}
