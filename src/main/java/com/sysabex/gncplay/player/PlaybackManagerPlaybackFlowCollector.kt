/*
 * Refreshes the manager's media session on every emitted value; the Boolean itself is ignored.
 */
package com.sysabex.gncplay.player

import kotlinx.coroutines.flow.FlowCollector

class PlaybackManagerPlaybackFlowCollector(private val manager: PlaybackManager) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        manager.refreshMediaSession(null)
    }
}
