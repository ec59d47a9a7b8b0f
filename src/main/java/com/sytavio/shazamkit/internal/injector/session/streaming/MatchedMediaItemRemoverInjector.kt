/*
 * Creates a new MatchedMediaItemRemover on each call and exposes it as a function that maps one
 * QueryResult.Match2 to another.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming

import app.shazam.signature.QueryResult
import com.sytavio.shazamkit.internal.session.streaming.MatchedMediaItemRemover

internal object MatchedMediaItemRemoverInjector {
    fun matchedMediaItemRemover(): (QueryResult.Match2) -> QueryResult.Match2 =
        MatchedMediaItemRemover()
}
