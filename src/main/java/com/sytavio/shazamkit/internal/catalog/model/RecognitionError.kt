/*
 * Pairs a MatchError with an optional cause; errors count as unrecoverable unless stated
 * otherwise.
 */
package com.sytavio.shazamkit.internal.catalog.model

import app.shazam.signature.MatchError

internal data class RecognitionError(
    val matchError: MatchError,
    val cause: Throwable?,
    val isRecoverable: Boolean = false
)
