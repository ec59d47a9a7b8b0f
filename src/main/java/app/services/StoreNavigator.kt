/*
 * Opens this app's store listing, choosing the Huawei app market link when only HMS is available
 * and the Google Play web link otherwise, including when neither service is found.
 */
package app.services

import android.content.Context
import android.content.Intent
import android.net.Uri

class StoreNavigator {

    fun openStorePage(context: Context) {
        try {
            val packageName = "com.sysabex.gncplay"
            val uriString = when (PlayServicesManager.instance.getAvailableService(context)) {
                ServiceType.NONE, ServiceType.GMS -> "https://play.google.com/store/apps/details?id=$packageName"
                ServiceType.HMS -> "appmarket://details?id=$packageName"
            }

            Intent(Intent.ACTION_VIEW, Uri.parse(uriString)).apply {
                // NEW_TASK lets a non-activity context start the view; any failure, such as no app
                // handling the link, is swallowed by the catch below.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        } catch (_: Exception) {
            // Store page could not be opened; ignore silently.
        }
    }

    companion object {
        private val INSTANCE = StoreNavigator()

        @JvmStatic
        val instance: StoreNavigator get() = INSTANCE
    }
}
