/*
 * Shows web content as a transparent, content-sized popup on top of BaseWebViewActivity's hooks.
 * The window ignores touches until the page becomes visible, and at that point the cancel button
 * appears. While alive, the activity registers itself with the state manager and clears that entry
 * on destroy. The popup closes on the cancel button or on a "close" web action.
 */
package com.obsalio

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.webkit.WebView

/**
 * An [android.app.Activity] that contains Popup Content.
 * It should be launched using [newIntent] method.
 */
internal class ObsalioWebViewPopupActivity : BaseWebViewActivity() {

    override fun getLayoutResId(): Int = R.layout.obsalio_layout_activity_web_view

    override fun createWebViewCallback(): ObsalioWebViewCallback = object : ObsalioWebViewCallback {
        // Returning false lets the WebView load every URL itself instead of handing it to other
        // apps.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

        override fun onPageLoaded(view: WebView, url: String) {
            NMSDKModule.getLogger().i("Popup page load was completed for $url")
            // The pending popup is cleared from the state manager only once loading completes, not
            // when the activity starts.
            NMSDKModule.getStateManager().removePopup()
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            // The cancel button is hidden until now, so a blank popup cannot be dismissed or
            // tapped before its content draws.
            findViewById<View>(R.id.obsalio_web_view_toolbar_cancel).visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun createWebActionListener(): WebActionListener = object : WebActionListener {
        override fun onActionTriggered(actionType: String?) {
            if ("close" == actionType)
                finish()
            else
                NMSDKModule.getLogger().e("Unknown action was triggered by WebActionListener")
        }
    }

    override fun setupWindow() {
        // Passing the flag as its own mask turns it on. Touches then pass through the window until
        // onPageCommitVisible clears it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The content view is padded by the system bar insets so the page stays clear of the
        // status and navigation bars. The insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left, systemBars.top,
                systemBars.right, systemBars.bottom
            )
            insets
        }
    }

    override fun onCreateAdditionalSetup() {
        findViewById<View>(R.id.obsalio_web_view_toolbar_cancel).setOnClickListener { finish() }
        // This reference must be cleared in onDestroyAdditionalCleanup so the state manager does
        // not keep a destroyed activity.
        NMSDKModule.getStateManager().setObsalioWebViewPopupActivity(this)
        setPopupWindowStyle()
    }

    override fun onDestroyAdditionalCleanup() {
        NMSDKModule.getStateManager().setObsalioWebViewPopupActivity(null)
    }


    private fun setPopupWindowStyle() {
        val layoutParams = window.attributes
        // With WRAP_CONTENT in both dimensions, the window takes the size of its layout rather
        // than filling the screen.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

    }

    companion object {
        /**
         * No task flags are added, so a non-activity context has to add FLAG_ACTIVITY_NEW_TASK
         * before starting this intent.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ObsalioWebViewPopupActivity::class.java)
        }
    }

}
