/*
 * Kinds of story media; kotlinx serialization reads and writes them by their lowercase names.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class StoryType {
    @SerialName("image") Image,
    @SerialName("video") Video,
    @SerialName("long_video") LongVideo,
}
