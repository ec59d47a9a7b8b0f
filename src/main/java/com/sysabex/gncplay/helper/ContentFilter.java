package com.sysabex.gncplay.helper;

import androidx.fragment.app.Fragment;

/**
 * Window settings a screen applies to its host while it shows: {@link #applyFilter} sets the soft input mode
 * (WindowManager.LayoutParams.SOFT_INPUT_*) of the screen's activity window.
 */
public final class ContentFilter {

    private ContentFilter() {
    }

    public static void applyFilter(Fragment fragment, int softInputMode) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getWindow().setSoftInputMode(softInputMode);
        }
    }
}
