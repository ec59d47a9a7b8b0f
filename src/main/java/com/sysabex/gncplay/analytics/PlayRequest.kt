/*
 * Distinguishes playback started by a player action from playback following completion, carrying a
 * mutable position.
 */
package com.sysabex.gncplay.analytics

import app.extensions.PlaybackAction

sealed class PlayRequest(
    var lastPosition: Long = 0,
) {

    data class WithPlayerAction(
        val action: PlaybackAction,
    ) : PlayRequest()

    object WithCompletion : PlayRequest()
}
