package com.sysabex.gncplay.helper;

import android.app.Activity;

import com.sysabex.gncplay.view.activity.MainActivity;

/**
 * Opens an address a screen's content links to (a radio page's banner, its search) the way the
 * app opens its links: through the main screen's navigation (MainActivity.navigateToUrl).
 */
public final class ContentFilter {

    private ContentFilter() {
    }

    public static void openUrl(Activity activity, String url) {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            ((MainActivity) activity).navigateToUrl(url, false);
        }
    }
}
