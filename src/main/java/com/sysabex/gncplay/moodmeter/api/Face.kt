/*
 * Gson-mapped face scores: one Double per mood key, namely angry, happy, neutral, sad and
 * surprised.
 */
package com.sysabex.gncplay.moodmeter.api

import com.google.gson.annotations.SerializedName

data class Face(
    @SerializedName("angry")
    val angry: Double,
    @SerializedName("happy")
    val happy: Double,
    @SerializedName("neutral")
    val neutral: Double,
    @SerializedName("sad")
    val sad: Double,
    @SerializedName("surprised")
    val surprised: Double
)
