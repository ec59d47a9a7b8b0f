/*
 * Relays the broadcast fired through the contact form's PendingIntent as an
 * "action.close.top.fragment" broadcast, ignoring a null context and send failures.
 */
package com.sysabex.gncplay.account.help

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HelpIntentReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.also {
            try {
                context.sendBroadcast(Intent("action.close.top.fragment"))
            } catch (e: Exception) {
            }
        }
    }
}
