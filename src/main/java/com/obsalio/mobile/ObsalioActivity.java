package com.obsalio.mobile;

import android.webkit.WebView;

/**
 * The web view that currently shows rich content of the legacy SDK (a rich push or a popup).
 */
public final class ObsalioActivity {

    public static WebView webView;

    private ObsalioActivity() {
    }
}
