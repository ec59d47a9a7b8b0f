/*
 * Returns a new TimelineFactory, exposed only as a function that turns a Match2 result into a
 * Timeline.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.timerange

import app.shazam.signature.QueryResult
import com.sytavio.shazamkit.internal.session.streaming.timerange.Timeline
import com.sytavio.shazamkit.internal.session.streaming.timerange.TimelineFactory

internal object TimeRangesBasedTimelineFactoryInjector {
    fun timeRangesBasedTimelineFactory(): (QueryResult.Match2) -> Timeline =
        TimelineFactory()
}
