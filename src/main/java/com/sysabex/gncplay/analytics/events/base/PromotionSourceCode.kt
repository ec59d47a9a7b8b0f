/*
 * Integer codes for the screen a promotion came from, which AppAnalyticsDataProvider maps to
 * creative names.
 */
package com.sysabex.gncplay.analytics.events.base

class PromotionSourceCode {
    companion object {
        const val FROM_MYMUSIC = 1
        const val FROM_ACCOUNT = 2
        const val FROM_VIDEOS = 3
        const val FROM_DISCOVER = 4
        const val FROM_RADIO = 5
        const val FROM_PLAYER = 6
    }
}
