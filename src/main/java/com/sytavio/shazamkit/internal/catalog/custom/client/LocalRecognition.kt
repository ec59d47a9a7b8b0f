/*
 * Sealed outcome of a local search: either no match, or matched media items with optional skews
 * and an offset.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import app.shazam.signature.MediaItem

internal sealed class LocalRecognition {
    object NoMatch : LocalRecognition()
    data class Match(
        val mediaItems: Set<MediaItem>,
        val speedSkew: Float?,
        val frequencySkew: Float?,
        val offsetInMs: Float?
    ) : LocalRecognition()
}
