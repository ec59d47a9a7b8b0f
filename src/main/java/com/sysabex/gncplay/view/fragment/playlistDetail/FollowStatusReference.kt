/*
 * Passes each Envelope of FollowState it receives, unchanged, to the fragment's
 * updateFollowStatus, so the fragment can be supplied wherever such a function is expected.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.Envelope
import app.media3.FollowState

class FollowStatusReference(private val fragment: NewSongListDetailFragment) :
    Function1<Envelope<FollowState>, Unit> {
    private fun dispatchFollowStatus(data: Envelope<FollowState>) {
        fragment.updateFollowStatus(data)
    }

    override operator fun invoke(data: Envelope<FollowState>) {
        dispatchFollowStatus(data)
    }
}
