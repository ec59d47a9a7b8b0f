/*
 * Wraps an add-to-next request as a no-argument callback. Each call sends the manager a
 * player-action request with ADD_TO_NEXT.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerQueueNextAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = PlaybackAction.ADD_TO_NEXT
            )
        )
    }
}
