/*
 * A callback that hands the manager a SKIP_TO_POSITION player-action request, with the action
 * passed positionally.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerSeekToPositionAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.SKIP_TO_POSITION))
    }
}
