/*
 * Describes one video podcast episode with its text, image and stream URLs, and is parcelable for
 * passing between Android components.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPodcast(
    var id: Long,
    var title: String,
    var description: String,
    var podcastId: Long,
    var videoEpisodeId: Long,
    var imageUrl: String,
    var streamingUrl: String
) : Parcelable
