/*
 * Reports whether app notifications are enabled through NotificationManagerCompat, and answers
 * false when no context is given.
 */
package app.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {
    @JvmStatic
    fun areNotificationsEnabled(context: Context?): Boolean {
        return context?.run {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        } ?: false
    }
}
