/*
 * Hands each PlaylistUISubtitle it receives unchanged to the fragment's updateUiSubtitle, so that
 * method can be passed where a one-argument function is expected.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.PlaylistUISubtitle

class UiSubtitleReference(private val fragment: NewSongListDetailFragment) :
    Function1<PlaylistUISubtitle, Unit> {

    private fun dispatchUiSubtitle(uiSubtitle: PlaylistUISubtitle) {
        fragment.updateUiSubtitle(uiSubtitle)
    }

    override operator fun invoke(uiSubtitle: PlaylistUISubtitle) {
        dispatchUiSubtitle(uiSubtitle)
    }
}
