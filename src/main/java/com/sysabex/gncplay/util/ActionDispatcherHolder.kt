/*
 * Supplies the shared dispatcher by calling LocalBroadcaster.getInstance() on every read.
 */
package com.sysabex.gncplay.util

object ActionDispatcherHolder {

    @JvmStatic
    val actionDispatcher: ActionDispatcher
        get() = LocalBroadcaster.getInstance()
}
