package com.sysabex.gncplay.viewModel

import android.app.Activity
import android.content.res.Configuration
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.fragment.app.Fragment

/**
 * What the maxi player screen (and the mini player, MiniPlayerFragment) shows about the playback (the maxi
 * layout's `maxiPlayerViewModel`): the playing item's title and subtitle, the mini player's warning, playing / buffering, the repeat and shuffle modes, radio mode, a pre-roll
 * jingle, landscape, and the duration and position of the seek bar. MaxiPlayerFragment passes on the
 * media session events it receives; the position is read from the media session of [activity].
 */
class MaxiPlayerViewModel(
    private var fragment: Fragment?,
    private var activity: Activity?,
    private val isMaxiPlayer: Boolean,
) : BaseObservable() {

    val title = ObservableField("")
    val subtitle = ObservableField("")
    val playingIndex = ObservableInt(0)
    val isPlaying = ObservableBoolean(false)
    val isBuffering = ObservableBoolean(false)
    val repeatMode = ObservableInt(PlaybackStateCompat.REPEAT_MODE_NONE)
    val shuffleEnabled = ObservableBoolean(false)
    val radioMode = ObservableBoolean(false)
    val jingleActive = ObservableBoolean(false)
    val jingleProgress = ObservableDouble(0.0)
    val isLandscape = ObservableBoolean(false)
    val duration = ObservableLong(0L)
    val position = ObservableLong(0L)
    /** The mini player's warning: the playing item cannot be streamed and is not downloaded. */
    val warningVisible = ObservableBoolean(false)

    /** The playing item changed: its texts and its place in the queue. */
    fun updateMedia(metadata: MediaMetadataCompat?, playingIndex: Int) {
        val description = metadata?.description ?: return
        title.set(description.title?.toString() ?: "")
        subtitle.set(description.subtitle?.toString() ?: "")
        this.playingIndex.set(playingIndex)
    }

    fun setMetadata(metadata: MediaMetadataCompat?) {
        updateDuration(metadata)
    }

    fun updateDuration(metadata: MediaMetadataCompat?) {
        duration.set(metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L)
    }

    /** Reads the current position from the activity's media session (nothing when it has none). */
    fun refreshProgress() {
        val host = activity ?: return
        val state = MediaControllerCompat.getMediaController(host)?.playbackState ?: return
        position.set(state.position)
    }

    /** A new item starts from its beginning. */
    fun onMediaChanged() {
        position.set(0L)
        isBuffering.set(false)
    }

    fun onPlaying() {
        isPlaying.set(true)
        isBuffering.set(false)
    }

    fun onPaused() {
        isPlaying.set(false)
        isBuffering.set(false)
        refreshProgress()
    }

    fun onBuffering() {
        isBuffering.set(true)
    }

    /** Stopped (also after a playback error): nothing plays and the seek bar goes back to the start. */
    fun onStopped() {
        isPlaying.set(false)
        isBuffering.set(false)
        position.set(0L)
    }

    fun setRepeatMode(repeatMode: Int) {
        this.repeatMode.set(repeatMode)
    }

    fun setShuffleEnabled(enabled: Boolean) {
        shuffleEnabled.set(enabled)
    }

    fun setRadioMode(isRadio: Boolean) {
        radioMode.set(isRadio)
    }

    fun onRadioStarted() {
        radioMode.set(true)
        position.set(0L)
    }

    /** A jingle (pre-roll) before the content: whether it runs and how far it is. */
    fun onPreJingleStateChanged(event: String?, isActive: Boolean, progress: Double) {
        jingleActive.set(isActive)
        jingleProgress.set(if (isActive) progress else 0.0)
    }

    /** Only the maxi player turns to landscape (full-screen video). */
    fun onOrientationChanged() {
        val orientation = activity?.resources?.configuration?.orientation
        isLandscape.set(isMaxiPlayer && orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    fun showWarning(show: Boolean) {
        warningVisible.set(show)
    }

    /** The fragment is going away: the view model keeps no reference to it or its activity. */
    fun release() {
        fragment = null
        activity = null
    }
}
