/*
 * Usable as a (PlayerAnalyticsDirection) -> Unit lambda; each call passes the direction to the
 * fragment's onRepeatClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

internal class RepeatClickRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsDirection, Unit> {
    override operator fun invoke(direction: PlayerAnalyticsDirection) {
        receiver.onRepeatClick(direction)
    }
}
