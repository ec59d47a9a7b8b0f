/*
 * Relays every Envelope of AvailabilityState it is called with to the fragment's
 * updateOfflineStatus, so that fragment method can be handed on as a plain function.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.AvailabilityState
import app.media3.Envelope

class OfflineStatusReference(private val fragment: NewSongListDetailFragment) :
    Function1<Envelope<AvailabilityState>, Unit> {

    private fun dispatchOfflineStatus(envelope: Envelope<AvailabilityState>) {
        fragment.updateOfflineStatus(envelope)
    }

    override operator fun invoke(envelope: Envelope<AvailabilityState>) {
        dispatchOfflineStatus(envelope)
    }
}
