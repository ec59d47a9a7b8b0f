/*
 * Immutable song entry with its artist, listen count and album image, UPC and cover version.
 */
package com.sysabex.model

data class TimeLineSong(
    val songId: Long,
    val songName: String,
    val artistName: String,
    val albumImageUrl: String,
    val albumUpc: String,
    val albumCoverVersion: Int,
    val listenCount: Int
)
