package com.obsalio.mobile;

import android.webkit.WebView;

/**
 * Lets the app decide about links opened inside rich push and popup pages.
 */
public interface ObsalioWebViewCallback {
    /**
     * True when the app handled the link and the web view should not load it.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
