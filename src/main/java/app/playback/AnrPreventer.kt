/*
 * Shows a low-importance notification on Android 8.0 and later and hands it to
 * ServiceUtils.startForeground, then takes it down again after a delay. preventAnr posts the
 * notification only if it is not already shown and the owner has not marked the service foreground
 * through setForeground. Every call to preventAnr restarts the removal timer. removeNotification
 * and stop share the handler and the two flags with it, and the delayed removal runs on the looper
 * of the thread that created this object.
 */
package app.playback

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.audiobook2.ServiceUtils
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.MusicService
import compat.NotificationChannelFactory
import compat.NotificationSupport

class AnrPreventer {
    /**
     * The no-argument constructor binds this handler to the looper of the constructing thread.
     */
    private val handler = Handler()
    /**
     * True while the notification is posted, so it is not posted twice and removal is skipped when
     * nothing was shown.
     */
    private var notificationShown = false
    /**
     * Set by the owner; when true, no notification is shown and stopForeground is not called on
     * removal.
     */
    private var foreground = false

    /**
     * Does nothing below Android 8.0 or when nothing was shown; otherwise it cancels the timer,
     * stops foreground unless the owner holds it, cancels the notification and clears the flag.
     */
    private fun removeNotification(service: MusicService?) {
        service ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationShown) {
            handler.removeCallbacksAndMessages(null)
            if (!foreground) {
                service.stopForeground(true)
            }
            // Cancelling by ID also removes the notification when foreground is kept and
            // stopForeground is skipped.
            NotificationManagerCompat.from(service).cancel(ANR_PREVENTER_NOTIFICATION_ID)
            notificationShown = false
        }
    }

    fun stop(service: MusicService?) {
        service ?: return
        removeNotification(service)
        // Clears the timer even when removeNotification returned early, for example below Android
        // 8.0, where preventAnr still schedules a removal.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only stores the flag; it neither shows nor removes anything itself.
     */
    fun setForeground(value: Boolean) {
        foreground = value
    }

    @SuppressLint("WrongConstant")
    fun preventAnr(service: MusicService?) {
        // A null service returns before the timer is touched, so any earlier scheduled removal
        // stays pending.
        if (service == null) {
            Logger.log("AnrPreventer", "service is null")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A second call within the delay skips to resetting the timer: calls at 0 s and 3 s
            // show one notification, which is removed at 8 s.
            if (!notificationShown && !foreground) {
                Logger.log("AnrPreventer", "Try to show anrpreventer notification $notificationShown - $foreground")
                val manager = NotificationManagerCompat.from(service)
                val channel = manager.getNotificationChannel("fizy_anr_channel")
                // The channel is created once and reused on later calls.
                if (channel == null) {
                    NotificationSupport.assertSupported()
                    // Low importance, with lights and vibration off, keeps the channel silent.
                    val importance = NotificationManager.IMPORTANCE_LOW
                    val notificationChannel = NotificationChannelFactory.create("fizy_anr_channel", "SampleAnrChannel", importance)
                    notificationChannel.enableLights(false)
                    notificationChannel.enableVibration(false)
                    manager.createNotificationChannel(notificationChannel)
                }

                val notification = NotificationCompat.Builder(service, "fizy_anr_channel")
                        .setContentTitle(service.getString(R.string.app_name))
                        .setSmallIcon(R.drawable.icon_notif)
                        .D(false)
                        .r(1)
                        .build()
                // Posted under the fixed ID so that removeNotification can cancel it.
                manager.notify(ANR_PREVENTER_NOTIFICATION_ID, notification)
                if (!foreground) {
                    ServiceUtils.startForeground(service, notification)
                }
                notificationShown = true
            }
        }
        // Dropping earlier callbacks first leaves only the latest call's removal pending.
        handler.removeCallbacksAndMessages(null)
        // The notification is removed again after five seconds
        handler.postDelayed({ removeNotification(service) }, 5000L)
    }

    companion object {
        /**
         * Shared by notify and cancel so that both refer to the same notification.
         */
        const val ANR_PREVENTER_NOTIFICATION_ID = 413
    }
}
