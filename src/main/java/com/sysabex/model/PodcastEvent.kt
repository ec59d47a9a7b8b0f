/*
 * Holds one podcast listening event that Gson maps to and from JSON through the SerializedName
 * keys.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin adds a no-argument constructor; JSON key eventOriginID
 * differs in case from eventOriginId.
 */
data class PodcastEvent(
    @SerializedName("eventOriginID")
    var eventOriginId: String = "",
    @SerializedName("streamingUrl")
    var streamingUrl: String = "",
    @SerializedName("episodeId")
    var episodeId: String = "",
    @SerializedName("eventOrigin")
    var eventOrigin: String = "",
    @SerializedName("time")
    var time: String = "",
    @SerializedName("listenType")
    var listenType: String = "",
    @SerializedName("duration")
    var duration: Int = -1,
    @SerializedName("isVideo")
    var isVideo: Boolean = false
)
