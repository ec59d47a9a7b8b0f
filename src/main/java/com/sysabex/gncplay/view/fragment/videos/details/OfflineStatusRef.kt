/*
 * Function object that passes each Envelope of AvailabilityState it receives to the fragment's
 * updateOfflineStatus method unchanged.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.AvailabilityState
import app.media3.Envelope

private class OfflineStatusRef(private val fragment: NewVideoListDetailFragment) : Function1<Envelope<AvailabilityState>, Unit> {
    override fun invoke(offlineState: Envelope<AvailabilityState>) {
        fragment.updateOfflineStatus(offlineState)
    }
}
