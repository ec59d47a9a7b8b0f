/*
 * Records one video watch event in the JSON shape that Gson reads and writes through the
 * serialized names.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

/**
 * Fields left unset default to empty strings, and duration defaults to -1.
 */
data class WatchEventV2(
    @SerializedName("eventOriginID")
    var eventOriginId: String = "",
    @SerializedName("streamingUrl")
    var streamingUrl: String = "",
    @SerializedName("videoId")
    var videoId: String = "",
    @SerializedName("eventOrigin")
    var eventOrigin: String = "",
    @SerializedName("time")
    var time: String = "",
    @SerializedName("listenType")
    var listenType: String = "",
    @SerializedName("duration")
    var duration: Int = -1
)
