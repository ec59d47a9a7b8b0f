package com.sysabex.gncplay.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sysabex.gncplay.view.activity.MainActivity;

/**
 * Screen helpers: {@link #applyFilter} sets the soft input mode (WindowManager.LayoutParams.SOFT_INPUT_*) of the
 * screen's activity window while it shows; {@link #openUrl} opens an address a screen's content links to (a radio
 * page's banner, its search) the way the app opens its links: through the main screen's navigation
 * (MainActivity.navigateToUrl).
 */
public final class ContentFilter {

    private ContentFilter() {
    }

    public static void applyFilter(Fragment fragment, int softInputMode) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getWindow().setSoftInputMode(softInputMode);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            ((MainActivity) activity).navigateToUrl(url, false);
        }
    }
}
