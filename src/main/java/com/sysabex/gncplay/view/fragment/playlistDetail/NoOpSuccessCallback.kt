/*
 * Satisfies PlaylistActionListener with an onSuccess that does nothing, for callers needing no
 * reaction.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import app.ui.playlistdetail.PlaylistActionListener

class NoOpSuccessCallback : PlaylistActionListener {
    override fun onSuccess() {
    }
}
