/*
 * Bundles a play request with the repeat mode, queue size and speed, and decides whether a stream
 * event should be reported. shouldSend checks completions first: a finished item counts when it
 * will play again, either under repeat-one or under repeat-all with a single queued item.
 */
package com.sysabex.gncplay.analytics

import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ONE
import app.extensions.PlaybackAction

data class StreamCollectorData(
    val playRequest: PlayRequest,
    val repeatMode: Int,
    val queueCount: Int,
    val playbackSpeed: Float = 1f,
) {
    fun shouldSend(): Boolean {
        return when {
            repeatMode == REPEAT_MODE_ONE && playRequest.isCompleted -> true
            // Example: repeatMode ALL, WithCompletion and queueCount 3 fail this branch and fall
            // through to else, giving false.
            repeatMode == REPEAT_MODE_ALL && playRequest.isCompleted && queueCount == 1 -> true
            // Actions that pick new media (by id, search, skip, previous, shuffle, add to next)
            // count, while pause, seek, crossfade and similar actions do not.
            playRequest is PlayRequest.WithPlayerAction -> when (playRequest.action) {
                PlaybackAction.NONE -> false
                PlaybackAction.PLAY -> false
                PlaybackAction.PLAY_FROM_ID -> true
                PlaybackAction.PLAY_FROM_SEARCH -> true
                PlaybackAction.STOP -> false
                PlaybackAction.PAUSE -> false
                PlaybackAction.SEEK -> false
                PlaybackAction.PLAY_CROSSFADE -> false
                PlaybackAction.SKIP -> true
                PlaybackAction.SKIP_TO_POSITION -> true
                PlaybackAction.PLAY_AND_CHANGE_MEDIA_CONTENT -> false
                PlaybackAction.PREV -> true
                PlaybackAction.FAST_FORWARD -> false
                PlaybackAction.REWIND -> false
                PlaybackAction.SHUFFLE_AND_PLAY -> true
                PlaybackAction.ADD_TO_NEXT -> true
            }

            else -> false
        }
    }
}
