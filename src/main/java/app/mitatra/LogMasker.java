/*
 * Writes strings to the Android log and can blank out every second digit, letter or CJK ideograph.
 * maskString does the masking, maskIfNeeded chooses masked or raw text, and logInfo writes the
 * result at info level. Null or empty input is skipped before any work.
 */
package app.mitatra;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * Log打印时mask工具
 */
public class LogMasker {

    /**
     * Tested against one character at a time, so it accepts an ASCII digit, an ASCII letter, the
     * '|' character or an ideograph in U+4E00 to U+9FA5.
     */
    private static final Pattern charPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * 隐藏字符串
     */
    private static String maskString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        int length = str.length();
        // A single character is hidden completely, because the alternating rule would otherwise
        // leave it visible.
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder stringBuilder = new StringBuilder(length);
        // j counts only characters that match the pattern, starting at 1, and even counts are
        // masked: "abc1" becomes "a*c*", and "a-b" becomes "a-*" because '-' is kept and does not
        // advance j.
        for (int i = 0, j = 1; i < length; ++i) {
            char c = str.charAt(i);
            if (charPattern.matcher(String.valueOf(c)).matches()) {
                if (j % 2 == 0) {
                    c = '*';
                }
                ++j;
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    private static String maskIfNeeded(String str, boolean mask) {

        // Null or empty input returns an empty string, not null.
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(str)) {
            if (mask) {
                builder.append(maskString(str));
            } else {
                builder.append(str);
            }
        }

        return builder.toString();
    }

    public static void logSilently(String tag, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        maskIfNeeded(str, false);
    }

    public static void logInfo(String tag, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Passes false, so the text is logged exactly as given.
        Log.i(tag, maskIfNeeded(str, false));
    }
}
