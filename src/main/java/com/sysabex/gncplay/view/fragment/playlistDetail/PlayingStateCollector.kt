/*
 * Receives each player media item from a flow and, only when force shuffle is on and this playlist
 * should force shuffle, marks the fragment's shuffle button as playing or not. The button shows
 * playing only for an item of this playlist that is playing or buffering.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import capability.CapabilityManager
import app.media3.PlaylistPlayPauseState
import kotlinx.coroutines.flow.FlowCollector
import app.audiobook2.PlayerMediaItem
import app.audiobook2.isPlayingOrBuffering

class PlayingStateCollector(
    private val playlistPlayPauseState: PlaylistPlayPauseState,
    private val fragment: NewSongListDetailFragment
) :
    FlowCollector<PlayerMediaItem?> {
    override suspend fun emit(value: PlayerMediaItem?) {
        updatePlayingState(value)
    }

    suspend fun updatePlayingState(playerMediaItem: PlayerMediaItem?) {
        // this binding is only for force shuffle playlists
        if (CapabilityManager.instance.isForceShuffle) {
            if (playlistPlayPauseState.shouldForceShuffle) {
                val isSamePlaylist =
                    playerMediaItem?.parentId == playlistPlayPauseState.playlistId
                // isSamePlaylist is checked first, so isPlayingOrBuffering runs only for an item
                // whose parentId matches playlistId.
                val isShuffleButtonPlaying = isSamePlaylist && playerMediaItem.isPlayingOrBuffering()
                fragment.binding.playShuffleBtn.setPlaying(isShuffleButtonPlaying)
            }
        }
    }
}
