/*
 * Usable as a (PlayerAnalyticsDirection) -> Unit lambda; each call passes the direction unchanged
 * to the fragment's onFastForwardClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

internal class FastForwardClickRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsDirection, Unit> {
    override operator fun invoke(direction: PlayerAnalyticsDirection) {
        receiver.onFastForwardClick(direction)
    }
}
