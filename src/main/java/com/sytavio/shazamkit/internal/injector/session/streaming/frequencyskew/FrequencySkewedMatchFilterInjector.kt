/*
 * Builds the frequency-skew filter for Match2 results around a fresh remover from
 * MatchedMediaItemRemoverInjector.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew

import app.shazam.signature.QueryResult
import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector
import com.sytavio.shazamkit.internal.session.streaming.frequencyskew.FrequencySkewedMatchFilter

internal object FrequencySkewedMatchFilterInjector {
    fun frequencySkewedMatchFilter(): (QueryResult.Match2) -> QueryResult.Match2 =
        FrequencySkewedMatchFilter(
            MatchedMediaItemRemoverInjector.matchedMediaItemRemover()
        )
}
