package com.sysabex.controller.api.util;

import android.os.Debug;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

/**
 * A simple logging class using the {@link Log} class that only logs while a debugger is
 * connected, as reported by the {@link Debug} class.
 */
public class LogUtil {

    /**
     * Build debug flag; not consulted by the log methods.
     */
    private static final boolean buildConfigDebug = false;

    /**
     * For doing logging based on the debugger's connection state.
     */
    private static boolean isBeingDebugged = Debug.isDebuggerConnected();

    /**
     * Tag used when no log tag is given.
     */
    private static String defaultTag = "fizyHttp";

    /**
     * Logs with the given tag, or the default tag when none is given.
     *
     * @param tag
     * @param message
     * @param throwable
     */
    public static void debugLog(String tag, String message, @Nullable Exception throwable) {
        // This flag is read once when the class loads, so attaching a debugger later does not
        // enable logging.
        if (isBeingDebugged) {
            // A null or empty tag falls back to defaultTag.
            Log.d(!TextUtils.isEmpty(tag) ? tag : defaultTag, message, throwable);
        }
    }

    public static void debugLog(String message) {
        if (isBeingDebugged) {
            Log.d(defaultTag, message);
        }
    }

    public static void debugLog(String message, @Nullable Exception throwable) {
        // Delegates with a null tag so the default tag applies.
        debugLog(null, message, throwable);
    }

    public static void debugLog(@Nullable Exception throwable) {
        debugLog(null, null, throwable);
    }

    public static void debugLog(String tag, String message) {
        if (isBeingDebugged) {
            Log.d(!TextUtils.isEmpty(tag) ? tag : defaultTag, message);
        }
    }

}
