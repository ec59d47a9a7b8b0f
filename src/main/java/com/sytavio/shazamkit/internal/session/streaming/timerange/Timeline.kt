/*
 * Contract for a source of match results delivered over time.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.QueryResult
import kotlinx.coroutines.flow.Flow

internal interface Timeline {

    fun delayedResults(): Flow<QueryResult>
}
