/*
 * Function object passing each PlaylistUiTitle it receives to the fragment's updateUiTitle method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.PlaylistUiTitle

private class UiTitleRef(private val fragment: NewVideoListDetailFragment) : Function1<PlaylistUiTitle, Unit> {
    override fun invoke(it: PlaylistUiTitle) {
        fragment.updateUiTitle(it)
    }
}
