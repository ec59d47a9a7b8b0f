/*
 * Models one catalog song from a match response: its id, its attributes (name, artist, link,
 * artwork, ISRC, genres, rating) and its music-video links read from the hyphenated JSON key;
 * every field may be null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

internal data class ResourcesSong(
    val id: String?,
    val attributes: ResourcesSongAttributes?,
    val relationships: ResourcesSongRelationships?,
)

internal data class ResourcesSongAttributes(
    val name: String?,
    val artistName: String?,
    val url: String?,
    val artwork: Artwork?,
    val isrc: String?,
    val genreNames: List<String>?,
    val contentRating: String?,
)

internal data class ResourcesSongRelationships(
    @SerializedName("music-videos")
    val musicVideos: Relationship?,
)
