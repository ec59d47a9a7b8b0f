/*
 * Maps analytics callbacks to FizyAdjustEvent objects that each carry one fixed identifier per
 * event kind, ignoring ids, login types and extracted event details. Purchases are the only case
 * that can yield no event, decided by the caller's shouldSend flag.
 */
package com.sysabex.gncplay.analytics.events

import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent

class AdjustEventProvider : AnalyticsEventFactory<FizyAdjustEvent> {
    override fun provideLoginStatEvent(id: String?, loginType: String) = FizyAdjustEvent(LOGIN)

    override fun provideSongStreamStartedEvent(id: String?, event: ExtractedEvent) =
        FizyAdjustEvent(LISTEN_SONG)

    override fun provideRadioStreamStartedEvent(id: String?, event: ExtractedEvent) =
        FizyAdjustEvent(LISTEN_RADIO)

    override fun provideVideoStreamStartedEvent(id: String?, event: ExtractedEvent) =
        FizyAdjustEvent(WATCH_VIDEO)

    override fun providePurchaseEvent(
        id: String?,
        event: ECommerceEvent,
        shouldSend: Boolean,
        source: String
    ): FizyAdjustEvent? {
        // Null lets the caller skip this purchase; source and event details never affect the
        // result.
        return if (!shouldSend)
            null
        else FizyAdjustEvent(SELL_PACKAGE)
    }

    /**
     * Each method passes its own fixed identifier from here to FizyAdjustEvent.
     */
    companion object {
        private const val LOGIN = "yuxgn6"
        private const val LISTEN_SONG = "ttvyhk"
        private const val LISTEN_RADIO = "elsd9m"
        private const val WATCH_VIDEO = "h9o9rn"
        private const val SELL_PACKAGE = "h324de"
    }
}
