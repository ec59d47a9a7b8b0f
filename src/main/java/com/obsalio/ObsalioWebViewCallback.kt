package com.obsalio

import android.webkit.WebView

/**
 * Page events of a web view that shows popup content.
 */
internal interface ObsalioWebViewCallback {
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
    fun onPageLoaded(view: WebView, url: String)
    fun onPageCommitVisible(view: WebView, url: String)
}
