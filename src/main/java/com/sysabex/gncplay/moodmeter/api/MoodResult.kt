/*
 * Top-level Gson response: the data payload, a status string, and error and warning lists whose
 * elements may be null.
 */
package com.sysabex.gncplay.moodmeter.api

import com.google.gson.annotations.SerializedName

data class MoodResult(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("errors")
    val errors: List<String?>,
    @SerializedName("status")
    val status: String,
    @SerializedName("warnings")
    val warnings: List<String?>,
)
