/*
 * Empties the queue first and then sends a PLAY_FROM_ID player-action request, so the manager
 * handles the request against a freshly reset queue.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerResetAndPlayFromIdAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.queueManager.resetQueue()
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = PlaybackAction.PLAY_FROM_ID
            )
        )
    }
}
