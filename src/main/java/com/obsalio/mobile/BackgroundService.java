package com.obsalio.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work of the legacy SDK run off the main thread, one at a time; the result or the failure goes to
 * the callback (if any) on the main thread.
 */
public abstract class BackgroundService<T> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ObsalioCallback<T> callback;

    protected BackgroundService(ObsalioCallback<T> callback) {
        this.callback = callback;
    }

    public abstract T run() throws ObsalioException;

    public static <T> void execute(final BackgroundService<T> service) {
        EXECUTOR.execute(() -> {
            try {
                final T result = service.run();
                if (service.callback != null) {
                    MAIN.post(() -> service.callback.onSuccess(result));
                }
            } catch (final ObsalioException e) {
                if (service.callback != null) {
                    MAIN.post(() -> service.callback.onFail(e));
                }
            } catch (final RuntimeException e) {
                if (service.callback != null) {
                    MAIN.post(() -> service.callback.onFail(new ObsalioException(e)));
                }
            }
        });
    }
}
