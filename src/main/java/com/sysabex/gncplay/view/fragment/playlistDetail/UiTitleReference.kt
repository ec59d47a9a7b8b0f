/*
 * Forwards each PlaylistUiTitle to updateUiTitle on the fragment it was built with, adapting that
 * method to a function type.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.media3.PlaylistUiTitle

class UiTitleReference(private val fragment: NewSongListDetailFragment) :
    Function1<PlaylistUiTitle, Unit> {
    private fun dispatchUiTitle(title: PlaylistUiTitle) {
        fragment.updateUiTitle(title)
    }

    override operator fun invoke(title: PlaylistUiTitle) {
        dispatchUiTitle(title)
    }
}
