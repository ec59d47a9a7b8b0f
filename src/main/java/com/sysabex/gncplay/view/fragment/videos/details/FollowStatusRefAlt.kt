/*
 * Function object with the same body as FollowStatusRef, forwarding each Envelope of FollowState
 * to the fragment's updateFollowStatus.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.Envelope
import app.media3.FollowState

private class FollowStatusRefAlt(private val fragment: NewVideoListDetailFragment) : Function1<Envelope<FollowState>, Unit> {
    override fun invoke(it: Envelope<FollowState>) {
        fragment.updateFollowStatus(it)
    }
}
