/*
 * Gson request body that pairs an msisdn and a type with an smsCode.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

data class OtpValidateBody(
    @SerializedName("msisdn")
    val msisdn: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("smsCode")
    val smsCode: String
)
