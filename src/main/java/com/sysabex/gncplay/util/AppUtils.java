package com.sysabex.gncplay.util;

/**
 * The user's answer to the YouTube data warning, kept in the user's preferences: once the user
 * chose "do not ask again" before a YouTube video played off Wi-Fi, it plays without asking.
 */
public final class AppUtils {

    private static final String KEY_YOUTUBE_DATA_WARNING_DISABLED = "youtube.data.warning.disabled";

    private AppUtils() {
    }

    public static boolean isYoutubeDataWarningDisabled() {
        return FizyUtils.getIntValue(KEY_YOUTUBE_DATA_WARNING_DISABLED) == 1;
    }

    public static void setYoutubeDataWarningDisabled(boolean disabled) {
        FizyUtils.storeValue(KEY_YOUTUBE_DATA_WARNING_DISABLED, disabled ? 1 : 0);
    }
}
