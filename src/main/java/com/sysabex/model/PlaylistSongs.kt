/*
 * Links one songPlaylistId to a list of song id strings.
 */
package com.sysabex.model

data class PlaylistSongs(
    val songPlaylistId: Long,
    val songIds: List<String>
)
