/*
 * Function object that passes each Envelope of FollowState it receives to the fragment's
 * updateFollowStatus method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.Envelope
import app.media3.FollowState

private class FollowStatusRef(private val fragment: NewVideoListDetailFragment) : Function1<Envelope<FollowState>, Unit> {
    override fun invoke(it: Envelope<FollowState>) {
        fragment.updateFollowStatus(it)
    }
}
