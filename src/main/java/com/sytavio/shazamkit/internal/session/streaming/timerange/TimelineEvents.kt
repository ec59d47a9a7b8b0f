/*
 * Contract for asking which match items hold at a time, and the next event time.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.QueryResult

internal interface TimelineEvents {

    fun findMatchedMediaItemsValidAt(time: Double): QueryResult.Match2

    fun findNextEventTime(time: Double): Double?
}
