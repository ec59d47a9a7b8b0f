/*
 * Sealed load state whose WebViewState variant holds a lateinit WebView that only that variant can
 * assign.
 */
package app.download

import android.webkit.WebView

sealed class BrowserLoadState {

    class WebViewState: BrowserLoadState() {
        lateinit var webView: WebView
            private set
    }
}
