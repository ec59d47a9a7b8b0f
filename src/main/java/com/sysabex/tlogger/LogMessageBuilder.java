package com.sysabex.tlogger;

import android.util.Log;

/**
 * One log entry as TLogger writes it: "MM-dd HH:mm:ss.SSS  L  file:line  class.method  tag  message",
 * with the throwable's stack trace after it when there is one.
 */
final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    static Object buildEntry(String time, String fileName, int lineNumber, String className, String methodName,
                             TLogger.TLogLevel logLevel, String tag, String log, Throwable throwable) {
        StringBuilder entry = new StringBuilder()
                .append(time).append("  ")
                .append(logLevel.name().charAt(0)).append("  ")
                .append(fileName).append(':').append(lineNumber).append("  ")
                .append(className).append('.').append(methodName).append("  ")
                .append(tag).append("  ")
                .append(log);
        if (throwable != null) {
            entry.append("  ").append(Log.getStackTraceString(throwable));
        }
        return entry.toString();
    }
}
