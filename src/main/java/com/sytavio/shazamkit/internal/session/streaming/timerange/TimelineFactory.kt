/*
 * Assembles a TimeRangesBasedTimeline for a match, giving it a new MatchBasedTimelineEvents built
 * from the same match, plus new offset updater and timestamp delayer instances.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import app.shazam.signature.QueryResult

internal class TimelineFactory : (QueryResult.Match2) -> Timeline {
    override fun invoke(match: QueryResult.Match2): Timeline =
        TimeRangesBasedTimeline(
            match,
            timelineEvents = MatchBasedTimelineEvents(match),
            updateMatchOffset = MatchOffsetUpdater(),
            delayMatchAudioStartTimestamp = MatchAudioStartTimeStampDelayer(),
        )
}
