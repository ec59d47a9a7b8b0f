/*
 * Handles push events from the Obsalio SDK. On registration it records a non-empty FCM token with
 * analytics. Received and opened pushes are relayed to the app as local broadcasts with the action
 * "action_show_push_messages", or a deep link is opened through the splash screen. Both the
 * receive and open paths branch on whether App reports itself in the background. The receive path
 * also needs the default-channel check to pass and a specific push type. Dismiss, carousel and
 * button events are ignored.
 */
package push

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obsalio.ObsalioCarouselObject
import com.obsalio.ObsalioPushObject
import com.obsalio.callbacks.NMPushActionCallbacks
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.activity.SplashActivity
import logging2.LoggerHolder

class PushActionCallback : NMPushActionCallbacks {

    private val isOreoOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Before Android O this is always true. From O on, it is false when the default channel is
     * missing, and otherwise true only when the channel's importance is below IMPORTANCE_HIGH.
     */
    private fun isDefaultChannelEnabled(context: Context): Boolean {
        var enabled = true
        if (isOreoOrLater) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (isOreoOrLater) {
                val defaultChannel = notificationManager.getNotificationChannel("com.sysabex.gncplay.default")
                if (defaultChannel != null) {
                    enabled = defaultChannel.importance < NotificationManager.IMPORTANCE_HIGH
                } else {
                    enabled = false
                }
            }
        }
        return enabled
    }

    override fun onPushRegister(context: Context?, obsalioUserId: String?, fcmToken: String?) {
        if (null == context) {
            return
        }
        if (null != fcmToken && fcmToken.isNotEmpty()) {
            AnalyticsManagerV1.setFirebaseMessagingToken(context, fcmToken)
        }
    }

    fun openSplashScreen(context: Context, url: Uri?) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.data = url
        // NEW_TASK lets the start work from a non-activity context, and CLEAR_TOP drops any
        // activities above an existing SplashActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    @SuppressLint("WrongConstant")
    override fun onPushReceive(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {
        if (null == pushObject) {
            return
        }
        if (null == context) {
            return
        }
        // Type 6 pushes are only logged; every other type goes through the broadcast check below.
        if (pushObject!!.pushType == 6) {
            LoggerHolder.logger.log("FizyPushActionCallback", "silent push recieved")
        } else {
            // The broadcast is sent only when all three conditions hold; otherwise the push gets
            // no further handling here.
            if (isDefaultChannelEnabled(context) && pushObject!!.pushType == 1 && App.instance.isInBackground()) {
                try {
                    val broadcastIntent = Intent("action_show_push_messages")
                    broadcastIntent.putExtra("receive", true)
                    broadcastIntent.putExtra("message", pushObject!!.pushStyle.contentText)
                    broadcastIntent.putExtra("deeplink", pushObject!!.deepLink)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
                } catch (ex: Exception) {
                    LoggerHolder.logger.log("FizyPushActionCallback", "onPushRecieveException", ex)
                }

            }
        }
    }

    override fun onPushOpen(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {
        if (null == context) {
            return
        }
        if (null != pushObject && null != pushObject!!.deepLink) {
            // In the background the deep link goes out as a broadcast with no message extra; in
            // the foreground the splash screen is opened directly with it.
            if (App.instance.isInBackground()) {
                try {
                    val broadcastIntent = Intent("action_show_push_messages")
                    broadcastIntent.putExtra("deeplink", pushObject!!.deepLink)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
                } catch (ex: Exception) {
                    LoggerHolder.logger.log("FizyPushActionCallback", "onPushOpenException", ex)
                }

            } else {
                openSplashScreen(context, pushObject!!.deepLink)
            }
        }
    }

    override fun onPushDismiss(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {
    }

    override fun onCarouselObjectSelected(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?, position: Int, carouselObject: ObsalioCarouselObject?) {
    }

    override fun onPushButtonClicked(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {
    }

    companion object {
    }
}
