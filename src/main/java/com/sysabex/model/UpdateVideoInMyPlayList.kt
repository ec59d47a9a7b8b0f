/*
 * Names one video plus the playlist ids to add it to and remove it from.
 */
package com.sysabex.model

data class UpdateVideoInMyPlayList(
    val videoId: String,
    val addPlaylistIds: List<String>,
    val removePlaylistIds: List<String>
)
