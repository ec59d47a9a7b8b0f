/*
 * Snapshot of playback for analytics: position, total and streamed durations, a stopped flag, the
 * play request and the speed. By default the request carries PlaybackAction.NONE and the speed is
 * 1.0.
 */
package com.sysabex.gncplay.analytics

import app.extensions.PlaybackAction

data class FeedData(val lastPosition: Long,
                    val totalDuration: Long,
                    val streamDuration: Long,
                    val stopped: Boolean,
                    val playRequest: PlayRequest = PlayRequest.WithPlayerAction(PlaybackAction.NONE),
                    val playbackSpeed : Float = 1.0f)
