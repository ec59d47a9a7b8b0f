/*
 * Holds one album's name, artist, image URL and listen count; no field is nullable.
 */
package com.sysabex.model

data class TimeLineAlbum(
    val albumName: String,
    val artistName: String,
    val albumImageUrl: String,
    val listenCount: Int
)
