/*
 * Acts as a one-argument function that hands every AnalyticsScraps value straight to the
 * fragment's analyticScraps method, with no filtering or change.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.analytics.AnalyticsScraps

class AnalyticsReference(private val fragment: NewSongListDetailFragment) :
    Function1<AnalyticsScraps, Unit> {

    private fun dispatchAnalytics(analyticsScraps: AnalyticsScraps) {
        fragment.analyticScraps(analyticsScraps)
    }

    override operator fun invoke(analyticsScraps: AnalyticsScraps) {
        dispatchAnalytics(analyticsScraps)
    }
}
