/*
 * Immutable record of a timeline playlist's id, presence flag, deep link and cover image.
 */
package com.sysabex.model

data class TimelinePlayListInfo(
    val timelinePlaylistId: Long,
    val hasTimelinePlaylist: Boolean,
    val deepLinkUrl: String,
    val timelinePlaylistCoverImage: String
)
