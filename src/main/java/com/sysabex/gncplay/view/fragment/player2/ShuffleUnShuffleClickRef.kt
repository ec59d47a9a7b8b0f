/*
 * Usable as a (PlayerAnalyticsDirection) -> Unit lambda; each call passes the direction unchanged
 * to the fragment's onShuffleUnShuffleClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

internal class ShuffleUnShuffleClickRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsDirection, Unit> {
    override operator fun invoke(direction: PlayerAnalyticsDirection) {
        receiver.onShuffleUnShuffleClick(direction)
    }
}
