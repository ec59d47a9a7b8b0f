package com.obsalio.mobile;

/**
 * The result of a background call of the legacy SDK, delivered on the main thread.
 */
public interface ObsalioCallback<T> {
    void onSuccess(T result);

    void onFail(ObsalioException exception);
}
