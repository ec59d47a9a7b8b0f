/*
 * Two-argument callable that forwards the media id and analytics direction, in that order, to the
 * fragment's shareMediaItemClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

internal class ShareMediaItemClickRef(private val receiver: PlayerFragment) : Function2<String, PlayerAnalyticsDirection, Unit> {
    override operator fun invoke(mediaId: String, direction: PlayerAnalyticsDirection) {
        receiver.shareMediaItemClick(mediaId, direction)
    }
}
