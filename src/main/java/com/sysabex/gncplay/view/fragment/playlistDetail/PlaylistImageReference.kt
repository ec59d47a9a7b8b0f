/*
 * Passes each PlaylistUIImage it is invoked with straight to the fragment's updatePlaylistUiImage,
 * adapting that method to a one-argument function type.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.PlaylistUIImage

class PlaylistImageReference(private val fragment: NewSongListDetailFragment) :
    Function1<PlaylistUIImage, Unit> {

    private fun dispatchPlaylistImage(image: PlaylistUIImage) {
        fragment.updatePlaylistUiImage(image)
    }

    override operator fun invoke(image: PlaylistUIImage) {
        dispatchPlaylistImage(image)
    }
}
