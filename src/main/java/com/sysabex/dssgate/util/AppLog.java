/*
 * Static logging front end over android.util.Log that drops messages below a minimum priority and
 * sends each remaining one to the matching Log method. Overloads without a tag use the class-wide
 * default tag. At class load it probes a nested helper; if that succeeds, assert-priority messages
 * go to Log.wtf, otherwise to Log.println.
 */
package com.sysabex.dssgate.util;

import android.annotation.TargetApi;
import android.util.Log;

/**
 * Logging wrapper with a minimum level and a default tag.
 */
public class AppLog {

    private static String tag = "default";
    /**
     * Minimum priority; VERBOSE is the lowest Android priority, so by default nothing is filtered.
     */
    private static int level = Log.VERBOSE;
    private static int maxLength = 4000;

    private static boolean wtfAvailable = false;

    static {
        try {
            WtfLog.init();
            wtfAvailable = true;
        } catch (Throwable error) {
            // Catching Throwable is needed because a failing static initializer in WtfLog surfaces
            // as ExceptionInInitializerError, not as an Exception.
            wtfAvailable = false;
        }
    }

    public static int println(int priority, String TAG, String msg) {
        // A priority below level is dropped with -1; for example, with level WARN a DEBUG call
        // returns -1 without logging.
        if (level > priority) {
            return -1;
        }
        switch (priority) {
            case Log.VERBOSE:
                return Log.v(TAG, msg);
            case Log.DEBUG:
                return Log.d(TAG, msg);
            case Log.INFO:
                return Log.i(TAG, msg);
            case Log.WARN:
                return Log.w(TAG, msg);
            case Log.ERROR:
                return Log.e(TAG, msg);
            case Log.ASSERT:
                if (wtfAvailable) {
                    return WtfLog.wtf(TAG, msg);
                } else {
                    return Log.println(priority, TAG, msg);
                }
            // Priorities outside VERBOSE through ASSERT also return -1.
            default:
                return -1;
        }
    }

    public static int c(String tag, String msg) {
        return println(Log.ASSERT, tag, msg);
    }

    public static int error(String msg) {
        return println(Log.ERROR, tag, msg);
    }

    public static int debug(String msg) {
        return println(Log.DEBUG, tag, msg);
    }

    public static int error(String tag, String msg) {
        return println(Log.ERROR, tag, msg);
    }

    public static int debug(String tag, String msg) {
        return println(Log.DEBUG, tag, msg);
    }

    public static String getTag() {
        return tag;
    }


    /**
     * Looks up the assert-level method "c" by name when the class is initialized;
     * a failed lookup makes initialization fail, and Log.println is used instead.
     */
    @TargetApi(8)
    private static class WtfLog {

        static {
            try {
                AppLog.class.getMethod("c", String.class,
                        String.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Triggers class initialization.
         */
        public static void init() {

        }

        public static int wtf(String tag, String msg) {
            return Log.wtf(tag, msg);
        }
    }
}
