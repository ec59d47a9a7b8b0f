/*
 * Wraps a data value of type T, which may be null, together with its SocketMeta.
 */
package com.sysabex.gncplay.socket.model.api

data class SocketApiMessage<out T>(
    val data: T?,
    val meta: SocketMeta
)
