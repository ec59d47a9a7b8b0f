package com.sytavio.shazamkit.internal.catalog.shazam.server.model

internal data class ShazamSong(
    val attributes: ShazamSongAttributes?,
    val relationships: ShazamSongRelationships?,
    val meta: ShazamSongMeta?,
)

internal data class ShazamSongAttributes(
    val name: String?,
    val artistName: String?,
    val shazamUrl: String?,
)

internal data class ShazamSongRelationships(val songs: Relationship?)

/**
 * Where the query lay in the item: offset into it and the speed and frequency skews.
 */
internal data class ShazamSongMeta(
    val offsetInSeconds: Float?,
    val speedSkew: Float?,
    val frequencySkew: Float?,
)
