/*
 * Names one song album plus the playlist ids to add it to and remove it from.
 */
package com.sysabex.model

data class UpdateSongInMyPlayList(
    val songAlbumId: String,
    val addPlaylistIds: List<String>,
    val removePlaylistIds: List<String>
)
