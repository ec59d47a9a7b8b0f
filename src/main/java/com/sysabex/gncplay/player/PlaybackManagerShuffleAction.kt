/*
 * Shuffles the queue before sending a SHUFFLE_AND_PLAY request, so the manager handles the request
 * against the already shuffled order.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerShuffleAction(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.queueManager.shuffleQueue()
        manager.handlePlayRequest(
            PlayRequest.WithPlayerAction(
                action = PlaybackAction.SHUFFLE_AND_PLAY
            )
        )
    }
}
