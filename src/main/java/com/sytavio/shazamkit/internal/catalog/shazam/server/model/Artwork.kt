package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * An image URL template with {w}, {h} and {f} tokens and the image's full size.
 */
internal data class Artwork(
    val url: String?,
    val width: Int?,
    val height: Int?,
)
