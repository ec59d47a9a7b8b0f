/*
 * Function object that forwards each PlaylistCapabilities value it receives to the fragment's
 * updateCapabilities method, returning nothing itself.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities

private class CapabilitiesRef(private val fragment: NewVideoListDetailFragment) : Function1<PlaylistCapabilities, Unit> {
    override fun invoke(it: PlaylistCapabilities) {
        fragment.updateCapabilities(it)
    }
}
