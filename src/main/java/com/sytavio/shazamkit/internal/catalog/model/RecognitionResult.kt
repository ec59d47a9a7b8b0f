/*
 * A recognition outcome: the matches, an optional retry delay in milliseconds, and a recording
 * intermission in seconds that defaults to 0.
 */
package com.sytavio.shazamkit.internal.catalog.model

internal data class RecognitionResult(
    val matches: List<Match>,
    val retryMs: Long? = null,
    val recordingIntermissionInSeconds: Int = 0
)
