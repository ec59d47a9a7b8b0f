package com.sysabex.gncplay.view.fragment.player2

/**
 * Function object that forwards each analytics event to the fragment unchanged.
 */
private class SendEventAnalyticsRef(private val receiver: PlayerFragment) : Function1<PlayerAnalyticsEvent, Unit> {
    override operator fun invoke(p1: PlayerAnalyticsEvent) {
        receiver.sendEventAnalytics(p1)
    }
}
