/*
 * Works like a plain play-from-id callback, but after the request is handed to the manager, the
 * player lock manager is told of the same action.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerPlayFromIdWithCallbackAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        val action = PlaybackAction.PLAY_FROM_ID
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = action
            )
        )
        manager.playerLockManager.onPlayerAction(action)
    }
}
