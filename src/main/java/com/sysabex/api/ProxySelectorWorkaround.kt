/*
 * Delegates to the JVM default ProxySelector, but any exception during selection yields a direct
 * connection instead.
 */
package com.sysabex.api

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class ProxySelectorWorkaround : ProxySelector() {

    override fun select(uri: URI?): List<Proxy> {
        return try {
            // A null uri is passed on as is; any exception is caught below.
            ProxySelector.getDefault().select(uri)
        } catch (e: Exception) {
            mutableListOf(Proxy.NO_PROXY)
        }
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        ProxySelector.getDefault().connectFailed(uri, sa, ioe)
    }
}
