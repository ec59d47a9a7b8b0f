/*
 * Holds one listen event as a Gson-mapped record whose mutable fields default to empty strings, or
 * -1 for duration.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

/**
 * Only eventOriginId uses a JSON key that differs from its property name, spelled eventOriginID.
 */
data class ListenEventV2(
    @SerializedName("eventOriginID")
    var eventOriginId: String = "",
    @SerializedName("streamingUrl")
    var streamingUrl: String = "",
    @SerializedName("songId")
    var songId: String = "",
    @SerializedName("eventOrigin")
    var eventOrigin: String = "",
    @SerializedName("time")
    var time: String ="",
    @SerializedName("listenType")
    var listenType: String = "",
    @SerializedName("duration")
    var duration: Int = -1
)
