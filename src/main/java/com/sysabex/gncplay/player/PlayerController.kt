/*
 * Defines the contract between playback callers and a player engine: callers drive transport,
 * queue and surface through the command methods and read position, duration, volume and state back
 * through the properties, while the engine reports changes through the nested PlayerListener.
 * Playback state travels as a raw Int in both directions, via setPlaybackState, the state property
 * and onPlaybackStateChanged, so every side must agree on the same integer codes.
 */
package com.sysabex.gncplay.player

import android.support.v4.media.session.MediaSessionCompat
import android.view.Surface
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus
import com.sysabex.gncplay.socket.model.ws.outgoing.PlayerNextAction
import app.player.PlayableMediaContent

/**
 * Everything the player engine exposes, with playback state passed as plain Ints.
 */
interface PlayerController {

    /** Observer for engine events. */
    interface PlayerListener {
        fun onTrackChanged(title: String?, artist: String?, isAd: Boolean)
        fun onPositionChanged(ms: Long)
        fun onPlaybackStateChanged(state: Int)
        fun onError(t: Exception?)
        fun onBuffering()
        fun preJingleStateChanged(items: ImaAdItems)
        fun onCompleted()
        fun onPlayRequested(request: PlayRequest)

        fun onNextAction(nextAction: PlayerNextAction)

        fun onVolumeChanged(volume: Float)
    }

    /**
     * Registers a PlayableMediaContent, not a PlayerListener; the nested listener is set
     * separately through setListener, which also accepts null.
     */
    fun setEventListener(listener: PlayableMediaContent)

    val isConnected: Boolean

    fun setVideoSurface(surface: Surface?)

    fun setShuffleEnabled(enabled: Boolean)

    fun setPlaybackState(state: Int)

    fun setMuted(muted: Boolean)

    fun reset()

    fun rewind()

    fun fastForward()

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed)

    fun release()

    fun skipToNext()

    fun skipToPrevious()

    fun prepare()

    fun setListener(listener: PlayerListener?)

    fun play()

    fun pause()

    val position: Long

    val isPlaying: Boolean

    fun stop()

    fun setQueueIndex(index: Int)

    val isPrepared: Boolean

    fun playItem(target: MediaSessionCompat.QueueItem, request: PlayRequest)

    fun loadQueueItem(
        uri: MediaSessionCompat.QueueItem,
        startPosition: Long,
        effectsTotalDuration: Long,
        playWhenReady: Boolean

    )


    fun handleSkipStatus(result: SkipStatus)

    val volume: Float

    val bufferedPosition: Long

    val duration: Long

    val state: Int
}
