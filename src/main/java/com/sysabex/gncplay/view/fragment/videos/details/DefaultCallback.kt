/*
 * Playlist action listener that overrides onSuccess to do nothing when it is called.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.ui.playlistdetail.PlaylistActionListener

class DefaultCallback internal constructor() : PlaylistActionListener {
    override fun onSuccess() {
        // NO-OP
    }
}
