package com.sysabex.gncplay.view.fragment.videos.details

import playlistdata.PlaylistUIImage

/**
 * Forwards each playlist image update to the fragment without filtering.
 */
private class PlaylistUiImageRef(private val fragment: NewVideoListDetailFragment) : Function1<PlaylistUIImage, Unit> {
    override fun invoke(it: PlaylistUIImage) {
        fragment.updatePlaylistUiImage(it)
    }
}
