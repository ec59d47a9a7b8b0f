/*
 * Wraps service start and receiver registration calls for the media playback service with version
 * checks and fallbacks. Foreground promotion passes the media-playback service type where the
 * platform accepts one, and on newer releases logs the start-not-allowed exception rather than
 * rethrowing it; other failures propagate. Plain service starts fall back to a foreground start
 * when the first call throws, and both receiver helpers register with the exported flag.
 */
package app.audiobook2

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.sysabex.gncplay.player.MediaNotificationManager
import com.sysabex.gncplay.player.MusicService
import com.sysabex.model.api.manager.TLoggerManager
import tlogger.FileLogger

object ServiceUtils {
    /**
     * Returns silently when either argument is null, so callers may pass unresolved references.
     */
    fun startForeground(service: MusicService?, notification: Notification?) {
        if (service == null || notification == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                service.startForeground(
                    MediaNotificationManager.NOTIFICATION_ID,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } catch (e: Exception) {
                //Eğer bu hatayı yutmazsak servis çökebiliyor
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Only this exception type, which exists from Android 12, is swallowed; any
                    // other exception, and every exception below Android 12, is rethrown.
                    if (e is ForegroundServiceStartNotAllowedException)
                        TLoggerManager.log(
                            FileLogger.Level.ERROR,
                            "ServiceUtils",
                            "start foreground error",
                            e,
                            0
                        )
                    else throw e
                } else {
                    throw e
                }
            }
        } else {
            service.startForeground(MediaNotificationManager.NOTIFICATION_ID, notification)
        }
    }

    fun startServiceSafely(context: Context, intent: Intent) {
        try {
            context.startService(intent)
        } catch (e: Exception) {
            // Any exception from the plain start, for example a background-start restriction,
            // leads to a foreground-start attempt, which obliges the started service to call
            // startForeground soon.
            ContextCompat.startForegroundService(context, intent)
        }
    }

    @SuppressLint("WrongConstant")
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver?,
        filter: IntentFilter,
    ) {
        ContextCompat.registerReceiver(
            context,
            receiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }


    @SuppressLint("WrongConstant")
    fun registerReceiverWithPermission(
        context: Context,
        broadcastReceiver: BroadcastReceiver?,
        permission: String?,
        filter: IntentFilter,
    ) {
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            filter,
            permission,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }
}
