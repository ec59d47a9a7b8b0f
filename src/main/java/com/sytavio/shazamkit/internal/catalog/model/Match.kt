/*
 * One catalog match: the matched media item, its audio start timestamp, and optional offset,
 * speed-skew and frequency-skew values.
 */
package com.sytavio.shazamkit.internal.catalog.model

import com.sytavio.shazamkit.internal.OffsetTimestamp
import app.shazam.signature.MediaItem

internal data class Match(
    val offsetInSeconds: Float? = null,
    val speedSkew: Float? = null,
    val frequencySkew: Float? = null,
    val audioStartTimestamp: OffsetTimestamp,
    val mediaItem: MediaItem
)
