/*
 * Keeps one process-wide ActionDispatcher that sends each ServiceAction as a local broadcast
 * carrying only its action name; initialize must run before getInstance.
 */
package com.sysabex.gncplay.util

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Dispatches [ServiceAction]s as local broadcasts.
 */
class LocalBroadcaster(context: Context) : ActionDispatcher {
    override fun dispatch(broadcast: ServiceAction) {
        localBroadcastManager.sendBroadcast(Intent(broadcast.actionName))
    }

    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    companion object {
        @Volatile
        private var instance: LocalBroadcaster? = null
        @JvmStatic
        fun getInstance(): ActionDispatcher = instance!!
        @JvmStatic
        fun initialize(context: Context) {
            synchronized(this) {
                // Only the first context is kept; later calls change nothing.
                if (instance == null) {
                    instance = LocalBroadcaster(context)
                }
            }
        }
    }

}
