/*
 * Receives a favorite state for a playlist, stores it in the queue under that playlist id and
 * refreshes the media session.
 */
package com.sysabex.gncplay.player

import app.download.ProgressListener

class PlaybackManagerPlaylistSelectListener(private val manager: PlaybackManager, private val playlistId: String) : ProgressListener {
    override fun onProgress(it: Int) {
        manager.queueManager.setFavoriteState(playlistId, it)
        manager.refreshMediaSession(null)
    }
}
