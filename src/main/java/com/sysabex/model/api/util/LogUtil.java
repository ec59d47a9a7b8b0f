/*
 * Static debug logging helpers that write to Logcat at debug level only when a debugger was
 * attached at class load or the constant switch is on; a null or empty tag falls back to the
 * default tag.
 */
package com.sysabex.model.api.util;

import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Fixed at false, so output depends on isBeingDebugged alone, which is read once when the
     * class loads.
     */
    private static final boolean buildConfigDebug = false;
    private static String defaultTag = "fizyHttp";

    /**
     * Must be <code>true</code> to see the logs.
     */
    private static boolean isBeingDebugged = Debug.isDebuggerConnected();

    /**
     * The exception-only and message-with-exception overloads route here with a null tag.
     */
    public static void debugLog(final String tag, final String message, final Exception e) {
        if (isBeingDebugged || buildConfigDebug) {

            final String localTag = TextUtils.isEmpty(tag) ? defaultTag : tag;
            Log.d(localTag, message, e);
        }
    }

    public static void debugLog(final String message) {
        if (isBeingDebugged || buildConfigDebug) {

            Log.d(defaultTag, message);
        }
    }

    public static void debugLog(final String message, final Exception e) {

        debugLog(null, message, e);
    }

    public static void debugLog(final Exception e) {
        debugLog(null, null, e);
    }

    public static void debugLog(final String tag, final String message) {
        if (isBeingDebugged || buildConfigDebug) {
            final String localTag = TextUtils.isEmpty(tag) ? defaultTag : tag;

            Log.d(localTag, message);
        }
    }
}
