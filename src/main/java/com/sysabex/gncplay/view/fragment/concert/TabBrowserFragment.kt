package com.sysabex.gncplay.view.fragment.concert


import com.sysabex.gncplay.util.FizyUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.sysabex.gncplay.R
import com.sysabex.gncplay.transition.ToolbarOptions
class TabBrowserFragment : AbstractBrowserFragment() {

    /**
     * Kept in dp, since CSS px already scale with density. In closeable mode the number is written
     * into the page's CSS as the body's top padding.
     */
    private val fakePaddingForPopup = 12

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    companion object {
        @JvmStatic
        fun newInstance(browseItem: BrowseItem): AbstractBrowserFragment {
            val fragment = TabBrowserFragment()

            fragment.arguments = bundleOf(
                    "extra.concert.url" to browseItem.url,
                    "extra.exist.toolbar" to browseItem.existToolbar,
                    "extra.from" to browseItem.from,
                    "extra.closable" to browseItem.closable,
                    "extra.ispreloadurl" to browseItem.preloadUrl
            )
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_browser, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // In preload mode the web view comes from collectWebView rather than this layout. Its
        // scroll is reset, it is detached from this fragment's container, and its clients are
        // cleared, because the view client holds a reference to this fragment. The field is then
        // cleared so a recreated view attaches the next delivered web view.
        if (isPreLoadUrl) {
            webView?.run {
                scrollTo(0, 0)
                if (parent is FrameLayout) {
                    (parent as FrameLayout).removeView(this)
                }
                webChromeClient = null
                webViewClient = null
            }
            webView = null
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        if (isPreLoadUrl) {
            collectWebView(loadUrl!!) {
                // Only the first web view delivered is attached. Later callbacks are ignored once
                // webView is set.
                webView ?: run {
                    webView = it
                    addWebView(view)
                    initView()

                    // Shifts the page body down when the browser is shown as a closeable popup
                    if (isCloseable) {
                        webView?.loadUrl("javascript:(function(){ document.body.style.paddingTop = '${fakePaddingForPopup}px'})();")
                    } else {
                        webView?.loadUrl("javascript:(function(){ document.body.style.paddingTop = '0px'})();")
                    }
                }
            }
        } else {
            // Without preloading, the web view declared in this fragment's own layout is used, and
            // the URL loads directly.
            webView = view.findViewById(R.id.webView)
            webView?.visibility = View.VISIBLE

            initView()

            webView?.loadUrl(loadUrl)
        }
    }

    private fun addWebView(view: View) {
        // If a web view already has a parent, it should be removed first.
        webView?.parent?.run {
            (this as ViewGroup).removeView(webView)
        }

        view.findViewById<FrameLayout>(R.id.webViewContainer).apply {
            removeAllViews()
            addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    private fun initView() {
        webView?.let {
            it.webViewClient = AbstractBrowserFragment.BrowserWebViewClient(activity, this)
            setWebViewSettings(it)
        }
    }

    override fun sendAnalytics() {}
}
