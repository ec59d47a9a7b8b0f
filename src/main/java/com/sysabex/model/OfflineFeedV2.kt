/*
 * Gson-serialized batch of one user's offline events, split into listen, watch, podcast and
 * audiobook lists.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

data class OfflineFeedV2(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("listenEvents")
    val listenEvents: List<ListenEventV2> = emptyList(),
    @SerializedName("watchEvents")
    val watchEvents: List<WatchEventV2> = emptyList(),
    @SerializedName("podcastEvents")
    val podcastEvents: List<PodcastEvent> = emptyList(),
    @SerializedName("audioBookEvents")
    val audioBookEvents: List<AudioBookEvent> = emptyList()
)
