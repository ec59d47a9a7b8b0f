/*
 * A callback that drops any pending request before asking the manager to go to the previous item
 * with a PREV player-action request.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerPreviousAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.clearPendingRequest()
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = PlaybackAction.PREV
            )
        )
    }
}
