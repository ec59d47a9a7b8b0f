/*
 * A callback that clears any pending request and then sends the manager a PREV player-action
 * request.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerRewindToPreviousAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.clearPendingRequest()
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = PlaybackAction.PREV
            )
        )
    }
}
