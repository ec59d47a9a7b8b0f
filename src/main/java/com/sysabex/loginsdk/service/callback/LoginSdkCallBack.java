package com.sysabex.loginsdk.service.callback;

/**
 * Result callback of the SDK's asynchronous operations: exactly one of the two methods is called.
 *
 * @param <T> the result type of a successful operation
 */
public interface LoginSdkCallBack<T> {

    void onSuccess(T result);

    void onFail(Exception exception);
}
