/*
 * Sends each Envelope of AvailabilityState unchanged to updateOfflineStatus, as
 * OfflineStatusReference does, so updates from either source reach the fragment through one
 * method.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.AvailabilityState
import app.media3.Envelope

class OfflineStatusRefreshReference(private val fragment: NewSongListDetailFragment) :
    Function1<Envelope<AvailabilityState>, Unit> {

    private fun dispatchOfflineStatusRefresh(envelope: Envelope<AvailabilityState>) {
        fragment.updateOfflineStatus(envelope)
    }

    override operator fun invoke(envelope: Envelope<AvailabilityState>) {
        dispatchOfflineStatusRefresh(envelope)
    }
}
