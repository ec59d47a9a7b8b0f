package com.sysabex.gncplay.view.fragment.discovery.timeline.preview

/**
 * No-operation implementation to send screen analytics.
 */
internal class ScreenAnalyticsNoOp : (String) -> Unit {
    /**
     * Discards every screen name passed in by the preview content.
     */
    override fun invoke(screenName: String) {
        // no-op
    }
}
