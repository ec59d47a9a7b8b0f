/*
 * Outgoing counterpart of SocketInEnvelope with cmd as a raw Int; Gson writes the payload under
 * key "pyld".
 */
package com.sysabex.gncplay.socket.model.ws.outgoing

import com.google.gson.annotations.SerializedName

data class SocketOutEnvelope<T>(
        val app: Int?,
        val from: String?,
        val par: String?,
        val cmd: Int?,
        val token: String?,
        @SerializedName(value = "pyld")
        var payload: T? = null
)
