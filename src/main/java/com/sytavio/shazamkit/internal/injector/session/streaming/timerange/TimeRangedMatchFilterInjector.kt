/*
 * Supplies the function that filters a Match2 result by time range. It is built on a matched media
 * item remover, and each call returns a new filter.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.timerange

import app.shazam.signature.QueryResult
import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector
import com.sytavio.shazamkit.internal.session.streaming.timerange.TimeRangedMatchFilter

object TimeRangedMatchFilterInjector {
    fun timeRangedMatchFilter(): (QueryResult.Match2) -> QueryResult.Match2 =
        TimeRangedMatchFilter(
            MatchedMediaItemRemoverInjector.matchedMediaItemRemover(),
        )
}
