/*
 * A closed set of three singleton outcomes, so a when over them can cover every case.
 */
package com.sysabex.gncplay.feedOffline.model

sealed class FeedOfflineResult {
    object NoFeedFound : FeedOfflineResult()
    object Success : FeedOfflineResult()
    object NotPossible : FeedOfflineResult()
}
