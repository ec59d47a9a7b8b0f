/*
 * Wraps the fragment as a function from PlaylistCapabilities to Unit; each call passes the
 * capabilities unchanged to updateCapabilities on the fragment it was built with.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities

class CapabilitiesReference(private val fragment: NewSongListDetailFragment) :
    Function1<PlaylistCapabilities, Unit> {

    private fun dispatchCapabilities(capabilities: PlaylistCapabilities) {
        fragment.updateCapabilities(capabilities)
    }

    override operator fun invoke(capabilities: PlaylistCapabilities) {
        dispatchCapabilities(capabilities)
    }
}
