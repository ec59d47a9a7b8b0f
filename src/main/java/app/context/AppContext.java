/*
 * Keeps one process-wide Context in static fields: init stores it once, getAppContext requires it,
 * and getContextOrDefault prefers a fallback context over it.
 */
package app.context;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppContext {
    private static Context appContext;
    private static Context fallbackContext;

    public static void init(@NonNull Context context) {
        // Only the first call stores a context; later calls are ignored.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new NullPointerException("Context is null , must init first!");
        }
        return appContext;
    }

    public static Context getContextOrDefault() {
        return fallbackContext == null ? appContext : fallbackContext;
    }
}
