/*
 * Generic envelope for incoming socket messages; Gson reads the typed payload from the JSON key
 * "pyld".
 */
package com.sysabex.gncplay.socket.model.ws.incoming

import com.google.gson.annotations.SerializedName

data class SocketInEnvelope<T>(
    val app: Int?,
    val from: String?,
    val par: String?,
    val cmd: ServerCommand?,
    val token: String?,
    @SerializedName(value = "pyld")
    var payload: T? = null
)
