package com.obsalio.mobile;

import android.util.Log;

/**
 * The legacy SDK's log output. Lines below the level set in {@link ObsalioProperties} (ERROR when
 * none is set) are not written.
 */
public final class Logging {

    /**
     * Log levels from the most to the least verbose; NONE writes nothing.
     */
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
    }

    private Logging() {
    }

    private static boolean enabled(LogLevel level) {
        ObsalioProperties properties = ObsalioProperties.get();
        LogLevel current = properties != null && properties.getLogLevel() != null ? properties.getLogLevel() : LogLevel.ERROR;
        return level.ordinal() >= current.ordinal();
    }

    public static void verbose(String tag, String message) {
        if (enabled(LogLevel.VERBOSE)) Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (enabled(LogLevel.DEBUG)) Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        if (enabled(LogLevel.INFO)) Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        if (enabled(LogLevel.WARN)) Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (enabled(LogLevel.WARN)) Log.w(tag, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message) {
        if (enabled(LogLevel.ERROR)) Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled(LogLevel.ERROR)) Log.e(tag, String.valueOf(message), throwable);
    }
}
