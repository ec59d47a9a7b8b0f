/*
 * Advances the media-ads listen count by one when a queue item has streamed at least the menu's
 * minimum duration and its media type maps to FAdType.NORMAL. The threshold is read lazily from
 * the menu once, in seconds. If it is missing, the sentinel turns every call into a no-op, and a
 * stream shorter than the threshold returns before the type is read.
 */
package com.sysabex.gncplay.analytics.duration

import android.support.v4.media.session.MediaSessionCompat
import app.extensions.AppConditions
import app.menu.cache.MenuStore
import ads.ima.MediaAdsProvider
import com.sysabex.gncplay.kotlin.FAdType
import time.Duration
import java.util.concurrent.TimeUnit

class DefaultMediaAdsCounterUpdater(private val menuProvider: MenuStore) : CounterUpdater {
    private val counterDuration: Duration by lazy {
        menuProvider.getMenu()?.tooPlay?.minDurationSec?.let { Duration.DurationAmount(it.toLong(), TimeUnit.SECONDS) }
            ?: CounterUpdater.DEFAULT_DURATION
    }

    override fun updateMediaAdsCounter(item: MediaSessionCompat.QueueItem?, streamDuration: Duration) {
        if (item == null) return
        if (counterDuration == CounterUpdater.DEFAULT_DURATION) return
        if (streamDuration < counterDuration) return

        val description = item.description
        val extras = description?.extras
        // A null description or extras gives type 0, and a missing key also gives 0 because
        // Bundle.getLong returns 0 for absent keys.
        val mediaType = extras?.getLong("extra.media.type")?.toInt() ?: 0
        val adType = AppConditions.toAdType(mediaType)
        if (adType == FAdType.NORMAL) {
            MediaAdsProvider.advanceListenCount(1)
        }
    }
}
