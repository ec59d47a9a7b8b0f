/*
 * Holds a song's streaming URL and an optional previous URL, empty by default.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

data class CheckSongData(
    @SerializedName("streamingUrl")
    val streamingUrl: String,
    @SerializedName("previousStreamingUrl")
    val previousStreamingUrl : String = ""
)
