/*
 * Gson request body that sends msisdn and type under those exact JSON keys.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

data class RequestOtpBody(
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("type") val type: String
)
