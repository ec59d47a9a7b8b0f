package com.sysabex.gncplay.analytics

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import app.player.PlayableMediaContent
import time.Duration

/**
 * Defaults give a speed of 1f and PlayableMediaContent.NONE, so callers that have no speed or
 * content only pass the queue item or the description and duration.
 */
interface MediaV4Analytics {

    /**
     * Sends a Media StreamCollector Event when a new Media content is just streamed on the player
     */
    fun sendMediaStreamed(
        queueItem: MediaSessionCompat.QueueItem,
        playbackSpeed: Float = 1f,
        playableMediaContent: PlayableMediaContent = PlayableMediaContent.NONE,
    )

    /**
     * Sends a Media StreamCollector Event when a Media content is just completed on the player
     */
    fun sendMediaStreamCompleted(
        mediaDescription: MediaDescriptionCompat,
        duration: Duration.DurationAmount,
        playbackSpeed: Float = 1f,
        playableMediaContent: PlayableMediaContent = PlayableMediaContent.NONE,
    )
}
