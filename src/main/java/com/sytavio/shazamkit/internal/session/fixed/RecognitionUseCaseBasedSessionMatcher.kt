/*
 * Adapts a recognition use case to the SessionMatcher contract. Each signature is tagged with a
 * fresh random id and passed to the use case, and the returned Result is converted into a
 * QueryResult. Errors and individual matches are translated by injected mapping functions, so the
 * class keeps no state of its own beyond its collaborators.
 */
package com.sytavio.shazamkit.internal.session.fixed

import app.shazam.signature.MatchException
import app.shazam.signature.MatchedMediaItem
import app.shazam.signature.QueryResult
import app.shazam.signature.Result
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import java.util.UUID

internal class RecognitionUseCaseBasedSessionMatcher(
    private val recognitionUseCase: RecognitionUseCase,
    private val mapMatchToMatchedMediaItem: (Match) -> MatchedMediaItem,
    private val mapRecognitionErrorToShazamKitMatchException: (RecognitionError) -> MatchException,
        ) : SessionMatcher {

    override suspend fun matchSignature(signature: Signature2): QueryResult {
        // A new random UUID on each call gives every recognition request its own tag id.
        val id = TagId(UUID.randomUUID())
        val recognitionResult: Result<RecognitionError, RecognitionResult> = recognitionUseCase.recognize(signature, id)

        return when (recognitionResult) {
            is Result.Failure -> QueryResult.Error(
                matchException = mapRecognitionErrorToShazamKitMatchException(recognitionResult.reason),
                            querySignature = signature,
                        )
            is Result.Success -> {
                val matches = recognitionResult.data.matches
                // A successful recognition with an empty match list is reported as NoMatch, never
                // as a Match2 with no items.
                if (matches.isEmpty()) {
                    QueryResult.NoMatch(querySignature = signature)
                } else {
                    QueryResult.Match2(
                        matchedMediaItems = matches.map(mapMatchToMatchedMediaItem),
                        querySignature = signature,
                                    )
                }
            }
        }
    }
}
