/*
 * Immutable value holding an artist's id, name, image URL and listen count.
 */
package com.sysabex.model

data class TimeLineArtist(
    val artistId: String,
    val artistName: String,
    val artistImageUrl: String,
    val listenCount: Int
)
