/*
 * Groups the response's resource maps by kind; SerializedName maps the hyphenated JSON keys, and
 * any group may be null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

internal data class Resources(
    @SerializedName("shazam-songs")
    val shazamSongs: ShazamSongs?,
    @SerializedName("songs")
    val songs: ResourcesSongs?,
    @SerializedName("music-videos")
    val musicVideos: ResourcesMusicVideos?,
)
