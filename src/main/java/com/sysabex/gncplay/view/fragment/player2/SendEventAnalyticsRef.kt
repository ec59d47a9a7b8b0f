/*
 * Callable that forwards a player analytics event, imported under an alias, to the fragment's
 * sendEventAnalytics.
 */
package com.sysabex.gncplay.view.fragment.player2

import events.PlayerEvent as PlayerAnalyticsEvent

internal class SendEventAnalyticsRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsEvent, Unit> {
    override operator fun invoke(event: PlayerAnalyticsEvent) {
        receiver.sendEventAnalytics(event)
    }
}
