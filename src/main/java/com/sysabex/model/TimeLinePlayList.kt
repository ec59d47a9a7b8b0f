/*
 * Immutable pair of a playlist name and its image URL.
 */
package com.sysabex.model

data class TimeLinePlayList(
    val playlistName: String,
    val playlistImageUrl: String
)
