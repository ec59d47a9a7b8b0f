/*
 * Function object that hands each PlaylistUIImage it receives to the fragment's
 * updatePlaylistUiImage method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.PlaylistUIImage

private class PlaylistUiImageRef(private val fragment: NewVideoListDetailFragment) : Function1<PlaylistUIImage, Unit> {
    override fun invoke(it: PlaylistUIImage) {
        fragment.updatePlaylistUiImage(it)
    }
}
