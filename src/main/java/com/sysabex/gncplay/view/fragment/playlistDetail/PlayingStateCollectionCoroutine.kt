/*
 * Collects PlayerStateFlows.playerState with a PlayingStateCollector bound to one play-pause
 * state; collectPlayingState returns only when that flow completes or the coroutine is cancelled.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.PlaylistPlayPauseState
import app.audiobook2.PlayerStateFlows

class PlayingStateCollectionCoroutine(private val playlistPlayPauseState: PlaylistPlayPauseState,
                                      private val fragment: NewSongListDetailFragment
) {
    suspend fun collectPlayingState() {
        PlayerStateFlows.playerState.collect(PlayingStateCollector(playlistPlayPauseState, fragment))
    }
}
