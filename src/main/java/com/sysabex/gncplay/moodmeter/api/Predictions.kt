/*
 * Pairs the Coord read from JSON key coords with face scores.
 */
package com.sysabex.gncplay.moodmeter.api

import com.google.gson.annotations.SerializedName

data class Predictions(
    @SerializedName("coords")
    val coord: Coord,
    @SerializedName("face")
    val face: Face
)
