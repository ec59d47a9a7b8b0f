/*
 * Turns a play-from-id request into a no-argument callback that passes the manager a player-action
 * request with PLAY_FROM_ID.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerPlayFromIdAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = PlaybackAction.PLAY_FROM_ID
            )
        )
    }
}
