package com.obsalio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.JsonObject

/**
 * Runs the action of a push, popup or button. The action's "at" gives its type:
 * 0 open the app, 1 open the deep link "dl", 2 open the web page "url" in a browser,
 * 3 show the web page "url" as a popup, 4 show it as a web widget, 5 open the store page to update
 * the app, 6 ask for the notification permission. Unknown types open the app.
 */
internal class ActionManager(
    private val stateManager: StateManager,
    private val requestSender: RequestSender,
    private val logger: ObsalioLogger,
) {

    enum class ActionSource {
        CLICKED_PUSH,
        RECEIVED_POPUP,
    }

    fun performAction(
        context: Context,
        action: JsonObject?,
        source: ActionSource? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        logger.d("Perform action %s from %s", action, source)
        when (actionType(action)) {
            ACTION_DEEPLINK -> openUri(context, action.string(KEY_DEEPLINK), context.packageName)
            ACTION_URL -> openUri(context, action.string(KEY_URL), null)
            ACTION_WEB_POPUP, ACTION_WEB_WIDGET -> context.startActivity(
                ObsalioWebViewPopupActivity.newIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_URL, action.string(KEY_URL)),
            )
            ACTION_FORCE_UPDATE -> openUri(context, "market://details?id=" + context.packageName, null)
            ACTION_NOTIFICATION_PERMISSION -> context.startActivity(
                Intent(context, ObsalioActivityPushNotificationPermission::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            else -> openApp(context)
        }
        onComplete?.invoke()
    }

    /**
     * Starts the app's launcher activity.
     */
    fun openApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent == null) {
            logger.e("No launcher activity found to open the app.")
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        context.startActivity(intent)
    }

    /**
     * Deep links and web pages can be opened before the SDK has started; other actions need it.
     */
    fun shouldHandleNotificationInBackground(action: JsonObject?): Boolean =
        actionType(action) == ACTION_DEEPLINK || actionType(action) == ACTION_URL

    /**
     * Sets up the web view of a popup and loads its page: the one its activity was started with,
     * else the stored popup's ("url" of its action). Without a page the content closes at once.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun handleWebContent(webView: WebView, callback: ObsalioWebViewCallback, listener: WebActionListener) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(
            WebAppInterface(webView.context, requestSender, listener, logger),
            JAVASCRIPT_INTERFACE_NAME,
        )
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                callback.shouldOverrideUrlLoading(view, request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                callback.onPageLoaded(view, url)
            }

            override fun onPageCommitVisible(view: WebView, url: String) {
                callback.onPageCommitVisible(view, url)
            }
        }
        val url = webView.context.activity()?.intent?.getStringExtra(EXTRA_URL)
            ?: stateManager.popup?.action.string(KEY_URL)
        if (url.isNullOrEmpty()) {
            logger.e("Popup has no content to show.")
            listener.onActionTriggered("close")
        } else {
            webView.loadUrl(url)
        }
    }

    private fun openUri(context: Context, uri: String?, packageName: String?) {
        if (uri.isNullOrEmpty()) {
            openApp(context)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (packageName != null) intent.setPackage(packageName)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            requestSender.sendErrorEvent("action", "No activity found for $uri")
            openApp(context)
        }
    }

    companion object {
        const val KEY_ACTION_TYPE = "at"
        const val KEY_DEEPLINK = "dl"
        const val KEY_URL = "url"
        const val ACTION_OPEN_APP = 0
        const val ACTION_DEEPLINK = 1
        const val ACTION_URL = 2
        const val ACTION_WEB_POPUP = 3
        const val ACTION_WEB_WIDGET = 4
        const val ACTION_FORCE_UPDATE = 5
        const val ACTION_NOTIFICATION_PERMISSION = 6
        const val JAVASCRIPT_INTERFACE_NAME = "ObsalioInterface"
        const val EXTRA_URL = "obsalio.web.url"

        /**
         * True when the push's action shows its page as a web widget.
         */
        @JvmStatic
        fun isShowWebWidgetAction(pushObject: ObsalioPushObject): Boolean =
            actionType(pushObject.pushAction) == ACTION_WEB_WIDGET

        private tailrec fun Context.activity(): Activity? = when (this) {
            is Activity -> this
            is ContextWrapper -> baseContext.activity()
            else -> null
        }

        private fun actionType(action: JsonObject?): Int = try {
            action?.get(KEY_ACTION_TYPE)?.asInt ?: ACTION_OPEN_APP
        } catch (e: Exception) {
            ACTION_OPEN_APP
        }

        private fun JsonObject?.string(key: String): String? = try {
            this?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        } catch (e: Exception) {
            null
        }
    }
}
