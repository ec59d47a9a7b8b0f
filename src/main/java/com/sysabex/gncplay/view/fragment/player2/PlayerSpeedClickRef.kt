/*
 * Usable as a (PlayerAnalyticsDirection) -> Unit lambda; each call passes the direction unchanged
 * to the fragment's onPlayerSpeedClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

internal class PlayerSpeedClickRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsDirection, Unit> {
    override operator fun invoke(direction: PlayerAnalyticsDirection) {
        receiver.onPlayerSpeedClick(direction)
    }
}
