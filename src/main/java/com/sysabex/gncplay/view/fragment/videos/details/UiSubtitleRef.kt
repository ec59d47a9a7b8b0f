/*
 * Function object that hands each PlaylistUISubtitle it receives to the fragment's
 * updateUiSubtitle method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.PlaylistUISubtitle

private class UiSubtitleRef(private val fragment: NewVideoListDetailFragment) : Function1<PlaylistUISubtitle, Unit> {
    override fun invoke(it: PlaylistUISubtitle) {
        fragment.updateUiSubtitle(it)
    }
}
