/*
 * Static logging helpers that prefix each tag with one fixed label before passing messages to
 * Android's Log.
 */
package app.security;

import android.util.Log;

/**
 * Wrapper for Android's {@link Log}; only info messages are written.
 */
public class Logger {

    /**
     * Every tag gets the same prefix, so filtering on it shows all output from these helpers.
     */
    private static String tag(String tag) {
        return "SecurityComp10300301: " + tag;
    }

    public static void verbose(String tag, String msg) {
    }

    public static void warn(String tag, String msg, Throwable tr) {
        tag(tag);
    }

    public static void debug(String tag, String msg) {
        tag(tag);
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

}
