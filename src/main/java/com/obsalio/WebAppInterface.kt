/*
 * Connects JavaScript in a web widget to native Android actions. The page calls
 * executeNativeByEvent with a JSON string. The method reads its "eventType" and dispatches to one
 * of the private helpers: open a deeplink, open a URL, close the web view, force an update, or
 * handle a background-location prompt. For deeplinks and URLs, the flag "app_manage" can hand the
 * link to the app's registered callbacks instead of launching an intent. Missing keys, unknown
 * events and parse failures are reported through requestSender as "webWidget" error events.
 */
package com.obsalio

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import org.json.JSONObject

class WebAppInterface(
    var mContext: Context,
    var requestSender: RequestSender,
    var listener: WebActionListener?,
    var logger: ObsalioLogger
) {

    /**
     * Clears all WebStorage data and all cookies before the listener is told "close". The flush
     * writes the cookie removal to storage.
     */
    private fun closeWebview() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        listener?.onActionTriggered("close")
    }

    private fun executeForceUpdate() {
       // The provider component must be present even before the first attempt, because the
       // fallback URL comes from it.
       if(Obsalio.nmProviderComponent == null) {
           logger.e("Obsalio Provider component not found!! Force update will failed. Reason :: unable to find provider")
           return
       }
        val appPackageName = mContext.packageName
        if (appPackageName != null && appPackageName.isNotEmpty()) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that may
                // not be an Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                // If no app handles the market: scheme, the provider's market URL prefix is used
                // with the package name appended directly after it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Obsalio.nmProviderComponent.getMarketUrl() + appPackageName))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            }
        }
    }

    private fun openDeeplink(deeplinkUrl :String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            // A failed launch is sent as a log event, not an error event, and nothing is thrown to
            // the page.
            requestSender.sendRequestEvent(ObsalioLogEvent("webWidget","Deeplink could not be opened because there is no matching scheme or application. (executeNativeByEvent)"))
        }
    }

    private fun openWebUrl(url :String) {
        try {
            val webpage = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            requestSender.sendRequestEvent(ObsalioLogEvent("webWidget","There is no browser app found to open url. (executeNativeByEvent)"))
        }
    }


    @JavascriptInterface
    fun executeNativeByEvent(jsonData: String) {
        var errorMessage = "Invalid json received from template. (executeNativeByEvent)"
        try {
            val jsonObject = JSONObject(jsonData)
            // "app_manage" is false when the key is absent or when getBoolean cannot read the
            // value as a boolean. For example, "true" counts, but "yes" throws and becomes false.
            val handledByApp = try {
                if(jsonObject.has(KEY_APP_MANAGE)) jsonObject.getBoolean(KEY_APP_MANAGE) else false
            }catch (e: java.lang.Exception) {
                false
            }
            if(jsonObject.has(KEY_EVENT_TYPE)) {
                when(jsonObject.getString(KEY_EVENT_TYPE)) {
                    EVENT_OPEN_DEEPLINK -> {
                        if(jsonObject.has(KEY_DEEPLINK)) {
                            val url = jsonObject.getString(KEY_DEEPLINK)
                            // The app's callback receives the deeplink only when the page asked
                            // for it and a callback object is registered. In every other case the
                            // deeplink is opened with an intent.
                            if(Obsalio.nmWebWidgetCallbacks != null && handledByApp) {
                                logger.i("Deeplink was handled by the app!")
                                Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered(url)
                            } else {
                                openDeeplink(url)
                            }
                        } else {
                            errorMessage = "Missing deeplink key! (executeNativeByEvent)"
                            requestSender.sendErrorEvent("webWidget","Missing deeplink key! (executeNativeByEvent)")
                        }
                    }
                    EVENT_OPEN_URL -> {
                        if(jsonObject.has(KEY_URL)) {
                            val url = jsonObject.getString(KEY_URL)
                            if(Obsalio.nmWebWidgetCallbacks != null && handledByApp) {
                                logger.i("Url was handled by the app!")
                                Obsalio.nmWebWidgetCallbacks.onOpenUrlTriggered(url)
                            } else {
                                openWebUrl(url)
                            }
                        } else {
                            errorMessage = "Missing url key! (executeNativeByEvent)"
                            requestSender.sendErrorEvent("webWidget","Missing url key! (executeNativeByEvent)")
                        }
                    }
                    EVENT_CLOSE_WEB_VIEW -> {
                        closeWebview()
                    }
                    EVENT_FORCE_UPDATE -> {
                        executeForceUpdate()
                    }
                    EVENT_BG_LOCATION_PROMPT -> {
                        // The value of jsonObject[KEY_ACTION] is compared by equals. "allow" opens
                        // the background location permission screen, and "dismiss" only logs. A
                        // missing or other value does nothing, and in every case the web view is
                        // closed afterwards.
                        if(jsonObject.has(KEY_ACTION) && jsonObject[KEY_ACTION] == ACTION_ALLOW) {
                            logger.d("Background permission widget allow was clicked.")
                            mContext.startActivity(
                                ObsalioActivityPermission.newIntent(
                                    mContext,
                                    ObsalioActivityPermission.BACKGROUND_LOCATION_PERMISSION
                                )
                            )
                        } else if (jsonObject.has(KEY_ACTION) && jsonObject[KEY_ACTION] == ACTION_DISMISS){
                            logger.d("Background permission widget dismiss was clicked.")
                        }
                        closeWebview()
                    }
                    else -> {
                        errorMessage = "Invalid key received from template. (executeNativeByEvent)"
                        requestSender.sendErrorEvent("webWidget","Invalid key received from template. (executeNativeByEvent)")
                    }
                }
            } else {
                // When "eventType" is absent, the error is sent without being logged locally.
                requestSender.sendErrorEvent("webWidget","Invalid json received from template. (executeNativeByEvent)")
            }
        } catch (e: Exception) {
            logger.e(errorMessage,e)
            requestSender.sendErrorEvent("webWidget",errorMessage)
        }
    }

    /**
     * These constants are the JSON keys and values that the web template must send to
     * executeNativeByEvent.
     */
    companion object {
        const val KEY_EVENT_TYPE = "eventType"
        const val KEY_URL = "url"
        const val KEY_DEEPLINK = "deeplink"
        const val KEY_APP_MANAGE = "app_manage"
        const val KEY_ACTION = "actionType"
        const val EVENT_OPEN_DEEPLINK = "open_deeplink"
        const val EVENT_OPEN_URL = "open_url"
        const val EVENT_FORCE_UPDATE = "force_update"
        const val EVENT_BG_LOCATION_PROMPT = "bg_location_prompt"
        const val EVENT_CLOSE_WEB_VIEW = "close_webview"
        const val ACTION_ALLOW = "allow"
        const val ACTION_DISMISS = "dismiss"
    }
}
