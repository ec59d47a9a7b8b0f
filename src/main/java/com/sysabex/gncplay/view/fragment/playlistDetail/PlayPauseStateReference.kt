/*
 * Turns the fragment into a function of PlaylistPlayPauseState; each state it receives is passed
 * unchanged to updatePlayPauseState on that fragment instance.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.PlaylistPlayPauseState

class PlayPauseStateReference(private val fragment: NewSongListDetailFragment) :
    Function1<PlaylistPlayPauseState, Unit> {

    private fun dispatchPlayPauseState(playPauseState: PlaylistPlayPauseState) {
        fragment.updatePlayPauseState(playPauseState)
    }

    override operator fun invoke(playPauseState: PlaylistPlayPauseState) {
        dispatchPlayPauseState(playPauseState)
    }
}
