package com.obsalio.mobile.util;

/**
 * String checks of the legacy SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the text has a character other than whitespace.
     */
    public static boolean isNotBlank(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The part after the last separator; "" when the separator is not found or the text is null.
     */
    public static String substringAfterLast(String text, String separator) {
        if (text == null || separator == null || separator.isEmpty()) {
            return "";
        }
        int position = text.lastIndexOf(separator);
        if (position < 0 || position == text.length() - separator.length()) {
            return "";
        }
        return text.substring(position + separator.length());
    }
}
