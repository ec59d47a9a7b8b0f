/*
 * Builds MatchBasedTimelineEvents for a match, creating a new instance on each call.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.QueryResult

internal class TimelineEventsFactory : (QueryResult.Match2) -> TimelineEvents {
    override fun invoke(match: QueryResult.Match2): TimelineEvents = MatchBasedTimelineEvents(match)
}
