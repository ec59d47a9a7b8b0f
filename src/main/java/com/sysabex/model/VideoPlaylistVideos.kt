/*
 * Pairs one video playlist id with the ids of its videos.
 */
package com.sysabex.model

data class VideoPlaylistVideos(
    val videoPlaylistId: Long,
    val videoIds: List<String>
)
