/*
 * Resets the app rater's stored data once a queue item has streamed at least the menu's minimum
 * listen duration. The threshold is read lazily from the menu once, in seconds. If the menu or
 * field is missing at that moment, the sentinel disables this instance for good.
 */
package com.sysabex.gncplay.analytics.duration

import android.support.v4.media.session.MediaSessionCompat
import app.menu.cache.MenuStore
import app.rater.AppRater2
import time.Duration
import java.util.concurrent.TimeUnit

class DefaultAppRaterCounterUpdater(private val menuProvider: MenuStore) : CounterUpdater {
    private val counterDuration: Duration by lazy {
        menuProvider.getMenu()?.appRater?.minListenDuration?.let { Duration.DurationAmount(it.toLong(), TimeUnit.SECONDS) }
            ?: CounterUpdater.DEFAULT_DURATION
    }

    override fun updateMediaAdsCounter(item: MediaSessionCompat.QueueItem?, streamDuration: Duration) {
        if (item == null) return
        if (counterDuration == CounterUpdater.DEFAULT_DURATION) return
        // The check is inclusive: with a minListenDuration of 30, a stream of exactly 30 s
        // triggers the reset.
        if (streamDuration >= counterDuration) {
            AppRater2.getInstance()?.resetDb()
        }
    }
}
