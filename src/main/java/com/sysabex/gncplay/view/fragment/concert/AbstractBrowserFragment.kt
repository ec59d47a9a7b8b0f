package com.sysabex.gncplay.view.fragment.concert

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.NavigationResult
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.SplashActivity
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment

abstract class AbstractBrowserFragment : BaseFragment() {

    protected var loadUrl: String? = null
    private val originalUrl: String by lazy {
        val url = arguments?.getString("extra.concert.url") ?: ""
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) "http://$url" else url
    }
    /**
     * Falls back to -1 when there are no arguments or no such key.
     */
    private val mFrom: Int by lazy { arguments?.getInt("extra.from", -1) ?: -1 }
    private val pageTitle: String by lazy { arguments?.getString("extra.page.title") ?: "" }
    protected val isCloseable: Boolean by lazy { arguments?.getBoolean("extra.closable", true) ?: true }
    protected val isPreLoadUrl: Boolean by lazy { arguments?.getBoolean("extra.ispreloadurl") ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading originalUrl here runs its lazy initializer, so loadUrl is set before
        // onCreateView runs.
        loadUrl = FizyUtils.buildFizyUrl(originalUrl)
    }

    /** The page's web view, once the subclass has made or taken one. */
    protected var webView: WebView? = null

    /**
     * Preload mode: hands over a web view that is loading [url] (made here, in this screen's
     * context, with the app's web settings).
     */
    fun collectWebView(url: String, onWebView: (WebView) -> Unit) {
        // requireContext throws if the fragment is not attached, so call this only while attached.
        val preloaded = WebView(requireContext())
        setWebViewSettings(preloaded)
        preloaded.loadUrl(url)
        onWebView(preloaded)
    }

    fun setWebViewSettings(webView: WebView) {
        webView.settings?.apply{
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            // Cached resources are used even when stale; the network is used only on a cache miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            saveFormData = true
            builtInZoomControls = false
            displayZoomControls = false
            // The suffix is added to the current value, so each call on the same view appends it
            // again.
            userAgentString = userAgentString + FizyUtils.getUserAgentSuffix()
        }
    }

    class BrowserWebViewClient(
        private var activity: Activity?,
        private var fragment: AbstractBrowserFragment?
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            activity?.let {
                // A destroyed activity gets no callback, and activities other than MainActivity
                // are never notified.
                if (!it.isDestroyed) {
                    if (it is MainActivity) it.onWebPageFinished()
                }
            }
        }

        // The hosting activity tries to handle the url as a deep link; a handled link closes the enclosing dialog.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // For any activity other than MainActivity or SplashActivity, or a null one, this
            // default result decides the return value.
            var deepLinkResult = NavigationResult.createDefault()
            activity?.let {
                if (it is MainActivity) deepLinkResult = it.navigateToUrl(url, true)
                else if (it is SplashActivity) deepLinkResult = it.navigateTo(url, true)
            }
            // Returning true stops the WebView from loading the url itself.
            return if (deepLinkResult.isHandled) {
                val parentFragment: Fragment? = fragment?.parentFragment
                if (parentFragment is CustomDialogFragment) parentFragment.dismissAllowingStateLoss()
                true
            } else super.shouldOverrideUrlLoading(view, url)
        }
    }
}
