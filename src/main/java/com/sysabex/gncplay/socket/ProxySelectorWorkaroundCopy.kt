package com.sysabex.gncplay.socket

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Delegates to the default [ProxySelector], falling back to a direct connection
 * when the default selector fails.
 */
class ProxySelectorWorkaroundCopy : ProxySelector() {

    /**
     * Failure reports always go to the default selector.
     */
    override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) {
        getDefault().connectFailed(uri, sa, e)
    }

    override fun select(uri: URI?): MutableList<Proxy> {
        return try {
            getDefault().select(uri)
        } catch (e: Exception) {
            // Any failure from the default selector, including a missing one, falls back to a
            // direct connection.
            mutableListOf(Proxy.NO_PROXY)
        }
    }
}
