/*
 * Records whether audio was playing or buffering (a null state counts as not) when requestFocus
 * runs, and on abandonFocus resumes through the listener only in that case; requestFocus must come
 * first.
 */
package com.sysabex.gncplay.util

import android.util.Log
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isPlayingOrBuffering

class MediaPlayerStateManager(private var listener: PlaybackListener) {
    private var isMediaPlaying = false

    fun requestFocus() {
        val isPlaying = PlayerStateFlows.playerState.value?.isPlayingOrBuffering() ?: false
        isMediaPlaying = isPlaying
        Log.i(TAG, "focus() called -> isMediaPlaying: $isMediaPlaying")
    }

    fun abandonFocus() {
        // The flag is never cleared, so each later abandonFocus calls play again.
        if (isMediaPlaying) {
            listener.play()
        }
        Log.i(TAG, "abandon() called -> isMediaPlaying: $isMediaPlaying")
    }

    interface PlaybackListener {
        fun play()
    }

    companion object {
        private const val TAG: String = "MediaPlayerStateManager"
    }
}
