/*
 * Wraps a lazily built ExoPlayer that plays one URL on a loop and reports its state and progress
 * to a single PlayerListener. The player registers this object as its own listener. Each
 * playback-state change goes first to a ProgressCounter, which reports back through
 * onProgressChanged, and then to the PlayerListener. release should be the last call, because it
 * frees the player and drops the listener.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.video

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.cache3.ProgressCounter
import kotlinx.coroutines.CoroutineScope

class VideoPlayerManager(
    private var context: Context,
    private var scope: CoroutineScope
) : Player.Listener, ProgressCounter.ProgressListener {
    private var listener: PlayerListener? = null

    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .build()


    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            // Passing false means the player does not handle audio focus itself.
            setAudioAttributes(audioAttributes, false)
            playWhenReady = true
            addListener(this@VideoPlayerManager)
            // Repeats the current item without end, so playback loops until paused or stopped.
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }
    /**
     * Built on first use, which is the first playback-state change the player reports.
     */
    private val playerWrapper: ProgressCounter by lazy {
        ProgressCounter(exoPlayer, this@VideoPlayerManager)
    }

    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    fun release() {
        stop()
        exoPlayer.removeListener(this)
        exoPlayer.release()
        listener = null
    }

    val isPlaying: Boolean
        get() = exoPlayer.isPlaying

    fun loadAndPlay(url:String) {
        // A player that is buffering or ready is stopped before its item is replaced; from idle or
        // ended it goes straight to the new item.
        if (exoPlayer.playbackState == Player.STATE_BUFFERING || exoPlayer.playbackState == Player.STATE_READY) {
            exoPlayer.stop()
        }
        with(exoPlayer) {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            play()
        }
    }


    //Player Control
    fun playPause() {
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        } else {
            // An ended player only restarts after a seek, so ended playback starts again from
            // position 0.
            if (exoPlayer.playbackState == Player.STATE_ENDED) {
                exoPlayer.seekTo(0)
            }
            exoPlayer.play()
        }
    }

    fun stop() {
        exoPlayer.stop()
    }

    //Player Listener
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Reports the play/pause intent together with the current playback state, without telling
        // the progress counter.
        listener?.onPlayerStateChanged(playWhenReady, exoPlayer.playbackState)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The counter is updated before the listener, so progress tracking follows the new state
        // before the UI hears of it.
        playerWrapper.onPlayerStateChanged(
            playWhenReady = exoPlayer.playWhenReady,
            playbackState = playbackState
        )
        listener?.onPlayerStateChanged(exoPlayer.playWhenReady, playbackState)
    }

    //ProgressListener
    override fun onProgressChanged(position: Long, duration: Long) {
        listener?.onPositionUpdated(position, duration)
    }

    /**
     * playbackState carries the raw Player.STATE_ value; position and duration are passed on as
     * ProgressCounter reports them.
     */
    interface PlayerListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onPositionUpdated(position: Long, duration: Long)
    }
}
