/*
 * Receives HMS push callbacks and lets the base service handle each one first. It then forwards
 * every incoming message and every refreshed token to Obsalio on a new background coroutine, so
 * these handlers return without waiting for Obsalio.
 */
package com.obsalio.nmhms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.obsalio.Obsalio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NMHuaweiService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        CoroutineScope(Dispatchers.IO).launch {
            Obsalio.onObsalioPushMessageReceived(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CoroutineScope(Dispatchers.IO).launch {
            Obsalio.onObsalioNewToken(token)
        }
    }
}
