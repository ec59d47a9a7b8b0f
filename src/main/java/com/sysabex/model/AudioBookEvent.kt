/*
 * Gson maps each property to the JSON key named in its SerializedName annotation, so the Kotlin
 * property names can change without changing the wire format.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so keys missing from the JSON keep them, such as duration -1 and
 * isPreview false.
 */
data class AudioBookEvent(
    @SerializedName(value = "eventOriginID")
    var eventOriginId: String = "",
    @SerializedName(value = "streamingUrl")
    var streamingUrl: String = "",
    @SerializedName(value = "audioBookId")
    var audioBookId: String = "",
    @SerializedName(value = "chapterId")
    var chapterId: String = "",
    @SerializedName(value = "eventOrigin")
    var eventOrigin: String = "",
    @SerializedName(value = "time")
    var time: String = "",
    @SerializedName(value = "listenType")
    var listenType: String = "",
    @SerializedName(value = "duration")
    var duration: Int = -1,
    @SerializedName(value = "isPreview")
    var isPreview: Boolean = false
)
