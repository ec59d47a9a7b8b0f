/*
 * Renders one log entry as text, joining time, a one-letter level, tag and message with two spaces
 * each. A throwable adds its stack trace after another two spaces. For example, time "T", WARN,
 * tag "Net" and message "retry" give "T  W  Net  retry".
 */
package tlogger;

import android.util.Log;

public class LogFormatter {
    private static String levelLabel(FileLogger.Level level) {
        switch (level) {
            case VERBOSE:
                return "V";
            case DEBUG:
                return "D";
            case INFO:
                return "I";
            case WARN:
                return "W";
            case ERROR:
                return "E";
            default:
                return "I";
        }
    }

    public static String format(
            String time, FileLogger.Level level, String tag, String message,
            Throwable exception
    ) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(time)
                .append("  ")
                .append(levelLabel(level))
                .append("  ")
                .append(tag)
                .append("  ")
                .append(message);

        // The stack trace spans several lines, so one entry can occupy more than one line in the
        // file.
        if (exception != null) {
            stringBuilder.append("  ")
                    .append(Log.getStackTraceString(exception));
        }

        return stringBuilder.toString();
    }
}
