/*
 * Contract for reacting to how long a queue item streamed; DEFAULT_DURATION, a negative amount,
 * marks a threshold that is not configured.
 */
package com.sysabex.gncplay.analytics.duration

import android.support.v4.media.session.MediaSessionCompat
import time.Duration
import java.util.concurrent.TimeUnit

interface CounterUpdater {

    fun updateMediaAdsCounter(item: MediaSessionCompat.QueueItem?, streamDuration: Duration)

    companion object {
        val DEFAULT_DURATION = Duration.DurationAmount(-1L, TimeUnit.MILLISECONDS)
    }
}
