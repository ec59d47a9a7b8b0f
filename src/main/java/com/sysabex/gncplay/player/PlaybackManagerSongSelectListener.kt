/*
 * Receives a favorite state for a song, stores it in the queue under that song id and refreshes
 * the media session.
 */
package com.sysabex.gncplay.player

import app.download.ProgressListener

class PlaybackManagerSongSelectListener(private val manager: PlaybackManager, private val songId: String) : ProgressListener {
    override fun onProgress(progress: Int) {
        manager.queueManager.setFavoriteState(songId, progress)
        manager.refreshMediaSession(null)
    }
}
