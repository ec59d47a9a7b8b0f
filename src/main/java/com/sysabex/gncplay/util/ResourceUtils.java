package com.sysabex.gncplay.util;

/**
 * The user's answers to the app's data warnings, kept in the user's preferences: once the user
 * chose "do not ask again" before a TV channel played off Wi-Fi, it plays without asking. Also the
 * order the user chose for a list (a row of VMListDetailOrder; 0 when none was chosen).
 */
public final class ResourceUtils {

    private static final String KEY_DATA_WARNING_DISABLED = "data.warning.disabled";
    private static final String KEY_LIST_SORT_OPTION = "list_sort_option_";

    private ResourceUtils() {
    }

    public static boolean isDataWarningDisabled() {
        return FizyUtils.getIntValue(KEY_DATA_WARNING_DISABLED) == 1;
    }

    public static void setDataWarningDisabled(boolean disabled) {
        FizyUtils.storeValue(KEY_DATA_WARNING_DISABLED, disabled ? 1 : 0);
    }

    public static int getListSortOption(String listId) {
        return FizyUtils.getIntValue(KEY_LIST_SORT_OPTION + listId);
    }

    public static void setListSortOption(String listId, int option) {
        FizyUtils.storeValue(KEY_LIST_SORT_OPTION + listId, option);
    }
}
