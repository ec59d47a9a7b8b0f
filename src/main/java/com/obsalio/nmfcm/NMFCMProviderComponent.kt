/*
 * Implements the push provider contract on top of Firebase Cloud Messaging. getDeviceToken asks
 * Firebase for the token and reports it later through TokenResult. isObsalioRemoteMsg and
 * getBundleFromRemoteMsg recognise an FCM RemoteMessage and flatten its data into a Bundle.
 */
package com.obsalio.nmfcm

import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.obsalio.NMProviderComponent
import com.obsalio.PushManager
import com.obsalio.RemoteMessageResult
import com.obsalio.TokenResult

/**
 * Google's push service (Firebase Cloud Messaging) for the SDK: the FCM token, the Play Store
 * address, and the SDK's data out of an FCM [RemoteMessage].
 */
class NMFCMProviderComponent(private val context: Context) : NMProviderComponent {

    override fun getDeviceToken(senderId: String, result: TokenResult) {
        try {
            // The listener runs once the Firebase task completes. It reports either a non-empty
            // token with a null error, or a null token with an error text.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                    result.onTokenReceived(task.result, null)
                } else {
                    result.onTokenReceived(null, "Cannot retrieve FCM token. Reason :: ${task.exception?.message}")
                }
            }
        } catch (e: Exception) {
            // Covers failures thrown while starting the request, such as getInstance failing,
            // which never reach the listener.
            result.onTokenReceived(null, "Cannot retrieve FCM token. Reason :: ${e.message}")
        }
    }

    override fun getMarketUrl(): String = "https://play.google.com/store/apps/details?id="

    override fun getProvider(): String = "google"

    override fun isObsalioRemoteMsg(remoteMsg: Any?): Boolean =
        remoteMsg is RemoteMessage && remoteMsg.data.containsKey(PushManager.KEY_PUSH_DATA)

    override fun getBundleFromRemoteMsg(remoteMsg: Any?, result: RemoteMessageResult) {
        if (remoteMsg !is RemoteMessage) {
            result.onRemoteMessageParsed(null, null, "Remote message does not belong to FCM.")
            return
        }
        val bundle = Bundle()
        // Each data entry becomes a string extra under the same key; the message's notification
        // fields are not copied.
        remoteMsg.data.forEach { (key, value) -> bundle.putString(key, value) }
        result.onRemoteMessageParsed(remoteMsg.from, bundle, null)
    }
}
