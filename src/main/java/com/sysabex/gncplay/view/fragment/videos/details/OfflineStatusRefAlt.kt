/*
 * Same forwarding as OfflineStatusRef: each Envelope of AvailabilityState received goes to the
 * fragment's updateOfflineStatus method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.AvailabilityState
import app.media3.Envelope

private class OfflineStatusRefAlt(private val fragment: NewVideoListDetailFragment) : Function1<Envelope<AvailabilityState>, Unit> {
    override fun invoke(offlineState: Envelope<AvailabilityState>) {
        fragment.updateOfflineStatus(offlineState)
    }
}
