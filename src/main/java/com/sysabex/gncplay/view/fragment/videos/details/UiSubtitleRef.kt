package com.sysabex.gncplay.view.fragment.videos.details

import playlistdata.PlaylistUISubtitle

/**
 * Forwards every subtitle update to the fragment as it arrives.
 */
private class UiSubtitleRef(private val fragment: NewVideoListDetailFragment) : Function1<PlaylistUISubtitle, Unit> {
    override fun invoke(it: PlaylistUISubtitle) {
        fragment.updateUiSubtitle(it)
    }
}
