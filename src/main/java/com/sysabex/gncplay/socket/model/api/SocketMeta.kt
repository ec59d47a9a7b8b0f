/*
 * Carries an optional message and a return code that Gson reads from the JSON field return_code.
 */
package com.sysabex.gncplay.socket.model.api

import com.google.gson.annotations.SerializedName

data class SocketMeta(
    val message: String?,
    @SerializedName("return_code")
    val returnCode: Int
)
