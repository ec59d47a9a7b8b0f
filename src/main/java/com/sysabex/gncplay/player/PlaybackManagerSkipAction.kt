/*
 * Always clears any pending request; a SKIP player-action request follows only when allowSkip is
 * false.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.analytics.PlayRequest
import app.extensions.PlaybackAction

class PlaybackManagerSkipAction(private val manager: PlaybackManager, private val allowSkip: Boolean) : () -> Unit {
    override fun invoke() {
        manager.clearPendingRequest()

        // When allowSkip is true, the callback ends right after the clear.
        if (allowSkip)
            return

        val request = PlayRequest.WithPlayerAction(
                action = PlaybackAction.SKIP)
        manager.handlePlayRequest(request)
    }
}
