package com.sysabex.model.api.manager;

import app.user.UserProvider;

import android.content.Context;

import com.sysabex.gncplay.base.user.data.User;

import crashReporting.CrashReporter;
import tlogger.FileLogger;

public class TLoggerManager {
    private static FileLogger mInstance;


    /**
     * Throws until init has run; it never creates a logger itself.
     */
    public static synchronized FileLogger getInstance() {
        FileLogger inst;
        if (mInstance == null) {
            throw new RuntimeException("You must call first init method!!!");
        } else {
            inst = mInstance;
        }
        return inst;
    }

    public static void init(Context context, UserProvider userProvider) {
        FileLogger.Builder builder = new FileLogger.Builder(context);
        // The client id starts as "non-login-user" and is replaced by the msisdn when a user is
        // stored. Logcat output is switched on here, but the later call turns it off, so the built
        // logger does not log to logcat.
        builder.setLevel(2)
                .setLogToLogcat(true)
                .setClientId("non-login-user")
                .setFileName("musicapp_log.txt")
                .setMode(Context.MODE_PRIVATE)
                .setAuthority("com.sysabex.gncplay")
                .setAppName("musicapp")
                .setAppVersion("9.5.1")
                .setAppVersionCode(2666)
                .setAppPackage("com.sysabex.gncplay");

        if (userProvider.getUser() != null) {
            User user = userProvider.getUser();
            // getUser is called a second time, so its result is checked again before use.
            if (user != null) {
                builder.setClientId(user.getMsisdn());
                builder.setClientProductId(String.valueOf(user.getEffectiveUserId()));
            }
        }

        builder.setLogToLogcat(false);

        mInstance = builder.build();
    }

    public static void setClientId() {
    }

    public static void log(FileLogger.Level level
            , String tag, String message, Throwable throwable, int maxSize) {
        // The message and throwable go to CrashReporter first. If init has not run, getInstance
        // then throws after the crash report is already recorded.
        CrashReporter.logMessage(message);
        CrashReporter.recordException(throwable);
        getInstance().log(level, tag, message, throwable, maxSize);
    }
}
