/*
 * Usable as a (PlayerAnalyticsDirection) -> Unit lambda; each call passes the direction to the
 * fragment's onRewindClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

internal class RewindClickRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsDirection, Unit> {
    override operator fun invoke(direction: PlayerAnalyticsDirection) {
        receiver.onRewindClick(direction)
    }
}
