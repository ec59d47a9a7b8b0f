/*
 * Relays navigation requests from the Obsalio web widget to the app as local broadcasts. Deep-link
 * triggers and URL triggers are handled the same way, and shown and dismiss events do nothing.
 */
package push

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obsalio.callbacks.NMWebWidgetCallbacks

class WebWidgetCallback(context: Context) : NMWebWidgetCallbacks {
    /**
     * The manager is obtained once at construction, so the context is only used here.
     */
    private val broadcastManager = LocalBroadcastManager.getInstance(context)
    override fun onWebWidgetShown(url: String?) {

    }

    /**
     * Receivers read the link from the "navigationUrl" extra of an ACTION_OBSALIO_WIDGET_ACTION
     * intent.
     */
    fun broadcastNavigation(deeplinkUrl: String) {
        val navigationExtras = bundleOf("navigationUrl" to deeplinkUrl)
        val navigationIntent = Intent("ACTION_OBSALIO_WIDGET_ACTION")
        navigationIntent.putExtras(navigationExtras)
        broadcastManager.sendBroadcast(navigationIntent)
    }

    override fun onDeeplinkTriggered(deeplinkUrl: String?) {
        "dp:$deeplinkUrl"
        // A null or empty link produces no broadcast; the URL handler below applies the same
        // guard.
        if (deeplinkUrl.isNullOrEmpty()) {
            return
        }
        broadcastNavigation(deeplinkUrl)
    }

    override fun onOpenUrlTriggered(webUrl: String?) {
        "dp:$webUrl"
        if (webUrl.isNullOrEmpty()) {
            return
        }
        broadcastNavigation(webUrl)
    }

    override fun onWebWidgetDismiss(url: String?) {

    }
}
