/*
 * Relays each Envelope of FollowState to the fragment's updateFollowStatus, the same method
 * FollowStatusReference calls, so the fragment cannot tell which of the two delivered a given
 * envelope.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.Envelope
import app.media3.FollowState

class FollowStatusRefreshReference(private val fragment: NewSongListDetailFragment) :
    Function1<Envelope<FollowState>, Unit> {

    private fun dispatchFollowStatusRefresh(envelope: Envelope<FollowState>) {
        fragment.updateFollowStatus(envelope)
    }

    override operator fun invoke(envelope: Envelope<FollowState>) {
        dispatchFollowStatusRefresh(envelope)
    }
}
