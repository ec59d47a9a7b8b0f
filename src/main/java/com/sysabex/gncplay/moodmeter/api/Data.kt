/*
 * Gson-mapped payload holding a face-found flag and the list of predictions.
 */
package com.sysabex.gncplay.moodmeter.api

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("isFaceFound")
    val isFaceFound: Boolean,
    @SerializedName("predictions")
    val predictions: List<Predictions>
)
