/*
 * Names one episode plus the playlist ids to add it to and remove it from.
 */
package com.sysabex.model

data class UpdateEpisodeInMyPlayList(
    val episodeId: String,
    val addPlaylistIds: List<String>,
    val removePlaylistIds: List<String>
)
