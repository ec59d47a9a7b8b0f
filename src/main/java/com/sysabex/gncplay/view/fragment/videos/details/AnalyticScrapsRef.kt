/*
 * Function object that passes each AnalyticsScraps value it receives on to the fragment's
 * analyticScraps method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.playlist.detail.AnalyticsScraps

private class AnalyticScrapsRef(private val fragment: NewVideoListDetailFragment) : Function1<AnalyticsScraps, Unit> {
    override fun invoke(it: AnalyticsScraps) {
        fragment.analyticScraps(it)
    }
}
