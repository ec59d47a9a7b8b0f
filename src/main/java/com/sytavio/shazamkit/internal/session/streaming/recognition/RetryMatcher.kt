/*
 * Gives one recognition outcome, intermission or final, for a minimum signature duration.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

internal interface RetryMatcher {
    suspend fun progressiveResult(minimumSignatureDurationInMs: Long): ProgressiveRecognitionResult
}
