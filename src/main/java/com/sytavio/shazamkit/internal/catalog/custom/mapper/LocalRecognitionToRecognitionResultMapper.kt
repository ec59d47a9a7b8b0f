/*
 * Converts a local recognition outcome into a recognition result. Each media item of a match
 * becomes its own Match, and all of them carry the same speed skew, frequency skew, offset and
 * signature audio start time.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper

import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import app.shazam.signature.Signature

internal object LocalRecognitionToRecognitionResultMapper : (Signature, LocalRecognition) -> RecognitionResult {

    private const val MILLIS_IN_SEC = 1000

    override fun invoke(signature: Signature, localRecognition: LocalRecognition): RecognitionResult {
        return when (localRecognition) {
            // A miss produces an empty match list, never a null result.
            LocalRecognition.NoMatch -> RecognitionResult(matches = listOf())
            is LocalRecognition.Match -> {
                RecognitionResult(
                    matches = localRecognition.mediaItems.map { mediaItem ->
                        Match(
                            speedSkew = localRecognition.speedSkew,
                            frequencySkew = localRecognition.frequencySkew,
                            offsetInSeconds = localRecognition.offsetInMs?.div(MILLIS_IN_SEC),
                            audioStartTimestamp = signature.audioStartTimestamp,
                            mediaItem = mediaItem
                        )
                    }
                )
            }
        }
    }
}
