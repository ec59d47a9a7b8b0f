package com.obsalio

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base class for web view activities that handles common functionality.
 */
internal abstract class BaseWebViewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onDestroy and back handling check isInitialized because they can run
     * before that assignment.
     */
    protected lateinit var obsalioWebView: WebView

    private var popup: Popup? = null

    private val stateManager = NMSDKModule.getStateManager()

    private val requestSender = NMSDKModule.getRequestSender()
    private val actionManager = NMSDKModule.getActionManager()

    protected open fun onCreateAdditionalSetup() {
        // Override in subclasses for specific setup
    }

    protected open fun onDestroyAdditionalCleanup() {
        // Override in subclasses for Specific cleanup
    }

    /**
     * Subclasses can provide a correct layout ID for setContentView.
     */
    protected abstract fun getLayoutResId(): Int

    /**
     * Each activity provides its own WebViewCallback.
     */
    internal abstract fun createWebViewCallback(): ObsalioWebViewCallback

    /**
     * Each activity provides its own WebActionListener.
     */
    internal abstract fun createWebActionListener(): WebActionListener

    /**
     * Hook for subclasses to do additional setup on the Window.
     */
    protected open fun setupWindow() {
    }

    /**
     * Sets up the popup params, e.g., COC (close on click) or auto-close timers.
     */
    protected fun setupPopupParams() {
        // Does nothing unless popup is set and its action has a "tprms" object.
        popup?.let { popup ->
            val params = popup.action.getAsJsonObject("tprms")
            if (params != null) {
                // Only the string "true" enables close on tap of the container.
                params.get("COC")?.let { coc ->
                    if (coc.asString == "true") {
                        findViewById<View>(R.id.obsalio_web_view_container).setOnClickListener {
                            finish()
                        }
                    }
                }
                try {
                    // ptl is read from the action, not from tprms, in seconds: a value of 5
                    // finishes after 5000 ms. A missing or non-numeric value throws and is
                    // ignored.
                    val ptlValue = popup.action.get(WEB_VIEW_DISMISS_TIME).asInt
                    if (ptlValue > 0) {
                        // lifecycleScope cancels the pending finish if the activity is destroyed
                        // first.
                        lifecycleScope.launch {
                            delay(ptlValue * 1000L)
                            finish()
                        }
                    }
                } catch (_: Exception) {
                    // no-op
                }
            }
        }
    }

    /**
     * Clear caches, unregister from bus, etc.
     */
    override fun onDestroy() {
        try {
            if (::obsalioWebView.isInitialized) {
                obsalioWebView.clearCache(true)
            }
        } catch (_: Exception) {
            // no-op
        }
        // Pairs with register in onCreate.
        stateManager.obsalioEventBus.unregister(this)
        onDestroyAdditionalCleanup()
        super.onDestroy()
    }

    /**
     * Helps you handle the back pressed callback.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back steps through web history first; only when none is left is the dismiss event
            // sent, for popups with a non-empty id, and the activity closed.
            if (::obsalioWebView.isInitialized && obsalioWebView.canGoBack()) {
                obsalioWebView.goBack()
            } else {
                popup?.let {
                    if (!it.id.isNullOrEmpty()) {
                        requestSender.sendRequestEvent(
                            EventPopupDismiss(it.id, it.instanceId)
                        )
                    }
                }
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Added in onStart and removed in onStop, so the callback is active only while the
        // activity is visible.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onStop() {
        onBackPressedCallback.remove()
        super.onStop()
    }

    /**
     * When the close action is received on the event bus, web content will be closed.
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused") // usage with event bus
    fun closeBroadcastReceiver(action: String) {
        // Any String posted on the bus arrives here; only this exact action closes the screen.
        if (action == "com.obsalio.web.content.CLOSE") {
            finish()
        }
    }

    /**
     * Common onCreate flow:
     * - setContentView
     * - window style
     * - popup params
     * - WebViewCallback & ActionManager usage
     * - additional setup of subclasses
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so content is laid out behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)

        // The layout must exist before setupPopupParams finds the container view, and popup must
        // be read before setupPopupParams or no params apply.
        setContentView(getLayoutResId())

        // setup the window
        setupWindow()

        // read obsalio Popup from state
        popup = stateManager.popup

        // configure popup params (COC, auto-dismiss, etc.)
        setupPopupParams()

        // initialize the webView
        obsalioWebView = findViewById(R.id.obsalio_web_view)

        // register for eventBus events
        stateManager.obsalioEventBus.register(this)

        // set up Obsalio's actionManager to handle content
        actionManager.handleWebContent(
            obsalioWebView,
            createWebViewCallback(),
            createWebActionListener()
        )

        // additional setup of subclasses
        onCreateAdditionalSetup()
    }

    companion object {
        /**
         * Key of the auto-dismiss time in seconds, read directly from the popup action.
         */
        protected const val WEB_VIEW_DISMISS_TIME = "ptl"
    }
}
