package com.sysabex.gncplay.moodmeter.api

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a prediction's "coords": the box the face lies in on the photo, (x1, y1) one
 * corner and (x2, y2) the opposite one. MoodDetector picks the prediction with the largest box,
 * (x2 - x1) * (y2 - y1).
 */
data class Coord(
    @SerializedName("x1") val x1: Double = 0.0,
    @SerializedName("y1") val y1: Double = 0.0,
    @SerializedName("x2") val x2: Double = 0.0,
    @SerializedName("y2") val y2: Double = 0.0,
)
