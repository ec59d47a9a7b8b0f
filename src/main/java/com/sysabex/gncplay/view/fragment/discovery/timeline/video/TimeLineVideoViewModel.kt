/*
 * Connects a VideoPlayerManager to the UI. Play/pause and load calls are forwarded to the manager,
 * and its callbacks come back as three StateFlows: a progress fraction, the Media3 playback state
 * and a playing flag. The init block registers this instance as the manager's listener, so updates
 * reach the flows only after construction. onCleared releases the player before the base cleanup,
 * and the companion factory injects the manager.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uievent.EventViewModel

class TimeLineVideoViewModel(timeLineVideoPlayer: VideoPlayerManager) : EventViewModel(),
    VideoPlayerManager.PlayerListener {

    private val player = timeLineVideoPlayer
    private val mutableProgress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = mutableProgress
    private val mutablePlaybackState = MutableStateFlow(Player.STATE_IDLE)
    val playbackState: StateFlow<Int> = mutablePlaybackState
    private val mutableIsPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = mutableIsPlaying

    override fun onCleared() {
        player.release()
        super.onCleared()
    }

    fun getExoPlayer(): ExoPlayer {
        return player.exoPlayer
    }

    fun togglePlayPause() {
        player.playPause()
    }

    fun loadVideo(url: String) {
        player.loadAndPlay(url)
    }

    override fun onPositionUpdated(position: Long, duration: Long) {
        // Progress is the position over the duration as a Float; for example 30000 ms of 120000 ms
        // gives 0.25.
        mutableProgress.tryEmit(position * 1f / duration)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        mutablePlaybackState.tryEmit(state)
        // The playing flag is read back from the manager rather than derived from playWhenReady
        // and state.
        mutableIsPlaying.tryEmit(player.isPlaying)
    }

    init {
        // Init runs after the property initializers above, so every flow exists before callbacks
        // can arrive.
        player.setListener(this)
    }

    companion object {
        private class ViewModelProviderFactory(private val timeLineVideoPlayer: VideoPlayerManager) :
            ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a TimeLineVideoViewModel, so
                // the cast holds only when that class is requested.
                @Suppress("UNCHECKED_CAST")
                return (TimeLineVideoViewModel(timeLineVideoPlayer)) as T
            }
        }

        fun createViewModelFactory(timeLineVideoPlayer: VideoPlayerManager): ViewModelProvider.Factory =
            ViewModelProviderFactory(timeLineVideoPlayer)
    }
}
