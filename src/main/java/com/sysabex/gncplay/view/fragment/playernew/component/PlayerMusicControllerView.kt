/*
 * Draws the player's transport buttons, sends each tap to a PlayerControlListener, and redraws
 * itself from PlayerState events passed to updateState. updateState routes each event to an icon
 * updater or a visibility updater. setForceShuffle is the shared last step: it decides whether
 * shuffle/repeat or rewind/forward are shown and whether previous/next are enabled. It relies on
 * adLoaded, enablePrev and enableNext, which applyAdState or applyContentState must set before
 * calling it. The media type read from the metadata bundle switches the layout: type 3 shows the
 * live-stream controls and type 5 shows the seek buttons.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.content.Context
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.model.shouldForceShuffle
import el.MusicControllerBinding
import preferences.AppPreferences
import config.AppConfigHolder
import jq.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class PlayerMusicControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @Suppress("UNUSED_PARAMETER") defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init and never cleared in this class, so viewBinding can dereference it
     * without a null check after construction.
     */
    private var binding: MusicControllerBinding? = null
    private val viewBinding: MusicControllerBinding get() = binding!!

    /**
     * Read from the view's XML attributes in init. When true, the off-state shuffle and repeat
     * icons use white drawables and applyWhiteTint tints the other buttons; changing it later only
     * retints if applyWhiteTint is called again.
     */
    var forceToWhite: Boolean = false

    /**
     * Skip permissions that applyAdState and applyContentState write; setForceShuffle reads them
     * only when no ad is loaded.
     */
    var enablePrev: Boolean = true
    var enableNext: Boolean = true
    var listener: PlayerControlListener? = null

    /**
     * Set only by updateStreamControls; 0 when the metadata or its media-type entry is missing.
     */
    var mediaType = 0
    /**
     * True from applyAdState until applyContentState runs. While true, setForceShuffle hides the
     * extra buttons and leaves the previous/next enabled state alone.
     */
    var adLoaded: Boolean = false
    /**
     * Cancelled in onDetachedFromWindow, so a detached view cannot be reused with this scope.
     */
    val scope = CoroutineScope(Dispatchers.Main + Job())

    init {
        // attachToRoot is true, so the inflated controller layout becomes this view's child.
        binding = MusicControllerBinding.inflate(LayoutInflater.from(context), this, true)

        // Index 0 is the first attribute of the PlayerMusicControllerView styleable; the array is
        // recycled straight after the read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerMusicControllerView)
        forceToWhite = typedArray.getBoolean(0, false)
        typedArray.recycle()

        // The live-stream stop button and the normal play/pause button both call playPause, so the
        // listener handles toggling.
        viewBinding.ivLiveStreamStop.setOnClickListener { listener?.playPause() }

        viewBinding.ivShuffle.setOnClickListener { listener?.shuffleOrUnshuffle() }
        viewBinding.ivPrevious.setOnClickListener { listener?.skipToPrevious() }
        viewBinding.ivPlayPause.setOnClickListener { listener?.playPause() }
        viewBinding.ivNext.setOnClickListener { listener?.skipToNext() }
        viewBinding.ivRepeat.setOnClickListener { listener?.changeRepeatMode() }

        // The radio skip buttons share the regular skip actions; only their enabled state differs
        // during ads.
        viewBinding.ivRadioPrevious.setOnClickListener { listener?.skipToPrevious() }
        viewBinding.ivRadioNext.setOnClickListener { listener?.skipToNext() }

        viewBinding.ivRewind.setOnClickListener { listener?.rewind() }
        viewBinding.ivForward.setOnClickListener { listener?.forward() }

        // Must run after forceToWhite is read above, or the tint would never be applied at
        // construction.
        applyWhiteTint()

        // Shows the stored shuffle preference before any ShuffleModeChanged event arrives.
        updateShuffleIcon(AppPreferences.getInstance().isShuffleEnabled)
    }

    /**
     * Only adds a white filter and never clears one, so setting forceToWhite back to false does
     * not undo the tint.
     */
    fun applyWhiteTint() {
        if (forceToWhite) {
            viewBinding.ivPrevious.setColorFilter(Color.WHITE)
            viewBinding.ivPlayPause.setColorFilter(Color.WHITE)
            viewBinding.ivNext.setColorFilter(Color.WHITE)
            viewBinding.ivRewind.setColorFilter(Color.WHITE)
            viewBinding.ivForward.setColorFilter(Color.WHITE)
        }
    }

    /**
     * Clears the listener before super so late clicks cannot reach a host that is being torn down.
     */
    override fun onDetachedFromWindow() {
        listener = null
        scope.cancel()
        super.onDetachedFromWindow()
    }

    fun updateState(playerState: PlayerState) {
        // Any state not listed is ignored and leaves the view unchanged.
        when (playerState) {
            is PlayerState.PausedState -> showLiveStreamPauseIcon(playerState.metadata)
            is PlayerState.PlayingState -> showPauseIcon(playerState.metadata)
            is PlayerState.ReadyState -> showPlayIcon(playerState.metadata)
            is PlayerState.IdleState -> showPlayIcon(playerState.metadata)
            is PlayerState.RepeatModeChanged -> updateRepeatIcon(playerState.repeatMode)
            is PlayerState.ShuffleModeChanged -> updateShuffleIcon(playerState.shuffle)
            is PlayerState.MediaState -> updateStreamControls(playerState.metadata)
            is PlayerState.AdState -> applyPlaybackInfo(playerState)
            is PlayerState.ForceShuffleChanged -> setForceShuffle(playerState.metadata)
            else -> { }
        }
    }

    /**
     * If adItems is null, isAdPlaying is null and neither branch runs, so the current ad or
     * content layout stays in place.
     */
    private fun applyPlaybackInfo(adState: PlayerState.AdState) {
        val adItems: ImaAdItems? = adState.adItems
        val isAdPlaying: Boolean? = adItems?.isAdPlaying

        if (adItems != null && isAdPlaying == true) {
            applyAdState(adState.metadata, adItems)
        } else if (isAdPlaying == false) {
            applyContentState(adState.metadata)
        }
    }

    /**
     * Undoes applyAdState. setForceShuffle then runs with adLoaded false and may hide
     * shuffle/repeat again or disable previous, depending on the media type and force-shuffle
     * config.
     */
    private fun applyContentState(mediaMetadataCompat: MediaMetadataCompat?) {
        viewBinding.ivRadioPrevious.isEnabled = true
        viewBinding.ivRadioNext.isEnabled = true
        viewBinding.ivPrevious.isEnabled = true
        viewBinding.ivNext.isEnabled = true
        viewBinding.ivShuffle.visibility = View.VISIBLE
        viewBinding.ivRepeat.visibility = View.VISIBLE
        viewBinding.ivRewind.visibility = View.VISIBLE
        viewBinding.ivForward.visibility = View.VISIBLE

        enableNext = true
        enablePrev = true

        adLoaded = false

        setForceShuffle(mediaMetadataCompat)
    }

    /**
     * Disables all skipping first, then re-enables previous/next for a single ad at position 0.
     * setForceShuffle keeps that exception because with adLoaded true it only hides buttons.
     */
    private fun applyAdState(mediaMetadataCompat: MediaMetadataCompat?, adItems: ImaAdItems) {
        viewBinding.ivRadioPrevious.isEnabled = false
        viewBinding.ivRadioNext.isEnabled = false
        viewBinding.ivShuffle.visibility = View.GONE
        viewBinding.ivRepeat.visibility = View.GONE
        viewBinding.ivForward.visibility = View.GONE
        viewBinding.ivRewind.visibility = View.GONE
        viewBinding.ivPrevious.isEnabled = false
        viewBinding.ivNext.isEnabled = false

        enableNext = false
        enablePrev = false

        adLoaded = true

        if (adItems.isSingleAd && adItems.position == 0) {
            viewBinding.ivNext.isEnabled = true
            viewBinding.ivPrevious.isEnabled = true

            enableNext = true
            enablePrev = true
        }

        setForceShuffle(mediaMetadataCompat)
    }

    private fun updateStreamControls(mediaMetadataCompat: MediaMetadataCompat?) {
        // Bundle.getLong returns 0 for a missing key, and a null metadata falls back to 0, so
        // unknown media uses the regular controls.
        mediaType = mediaMetadataCompat?.bundle?.getLong("extra.media.type")?.toInt() ?: 0

        // media type 3 is a live stream
        if (mediaType == 3) {
            // The live branch skips setForceShuffle, so the hidden regular controls keep their
            // last visibility and enabled state.
            viewBinding.livestreamControllers.visibility = View.VISIBLE
            viewBinding.streamingControllers.visibility = View.GONE
        } else {
            viewBinding.livestreamControllers.visibility = View.GONE
            viewBinding.streamingControllers.visibility = View.VISIBLE
            setForceShuffle(mediaMetadataCompat)
        }
    }

    /**
     * Only the off state has a white variant; an unrecognised mode shows the off icon with an
     * empty content description.
     */
    private fun updateRepeatIcon(@PlaybackManager.RepeatMode repeatMode: Int) {
        val icon: Int
        val desc: String
        when (repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_NONE -> {
                icon = if (forceToWhite) R.drawable.icon_repeat_off_white else R.drawable.icon_repeat_off
                desc = context.getString(R.string.content_desc_repeatmode_off)
            }
            PlaybackStateCompat.REPEAT_MODE_ONE -> {
                icon = R.drawable.icon_repeat_one
                desc = context.getString(R.string.content_desc_repeatmode_song)
            }
            PlaybackStateCompat.REPEAT_MODE_ALL -> {
                icon = R.drawable.icon_repeat_all
                desc = context.getString(R.string.content_desc_repeatmode_list)
            }
            else -> {
                icon = if (forceToWhite) R.drawable.icon_repeat_off_white else R.drawable.icon_repeat_off
                desc = ""
            }
        }
        viewBinding.ivRepeat.setImageResource(icon)
        viewBinding.ivRepeat.contentDescription = desc
    }

    /**
     * Mirrors the repeat icon: the white drawable is used only for the off state when forceToWhite
     * is set.
     */
    private fun updateShuffleIcon(shuffle: Boolean) {
        val icon = if (shuffle) {
            R.drawable.icon_shuffle_on
        } else {
            if (forceToWhite) R.drawable.icon_shuffle_off_white else R.drawable.icon_shuffle_off
        }

        val contentDesc = if (shuffle) R.string.shuffle_button_label else R.string.content_desc_unshuffle
        viewBinding.ivShuffle.setImageResource(icon)
        viewBinding.ivShuffle.contentDescription = context.getString(contentDesc)
    }

    /**
     * For live streams, a progress bar replaces the stop button while playing; other media only
     * update the play/pause icon.
     */
    private fun showPauseIcon(mediaMetadata: MediaMetadataCompat?) {
        val isLiveStream = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() == 3
        if (isLiveStream) {
            viewBinding.pbLiveStream.visibility = View.VISIBLE
            viewBinding.ivLiveStreamStop.visibility = View.INVISIBLE
        }

        val desc = context.getString(R.string.content_desc_pause)
        viewBinding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
        viewBinding.ivPlayPause.contentDescription = desc
    }

    /**
     * PausedState lands here. It shows the same pause icon as the playing state and shows the stop
     * button again for live streams; the stop image changes only if the button is clickable.
     */
    private fun showLiveStreamPauseIcon(mediaMetadata: MediaMetadataCompat?) {
        val isLiveStream = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() == 3
        if (isLiveStream) {
            viewBinding.pbLiveStream.visibility = View.GONE
            viewBinding.ivLiveStreamStop.visibility = View.VISIBLE
        }

        val desc = context.getString(R.string.content_desc_pause)
        viewBinding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
        viewBinding.ivPlayPause.contentDescription = desc

        if (viewBinding.ivLiveStreamStop.isClickable) {
            viewBinding.ivLiveStreamStop.setImageResource(R.drawable.icon_playertv_pause)
        }
        viewBinding.ivLiveStreamStop.contentDescription = desc
    }

    /**
     * The progress bar is hidden at the end even for non-live media, so a spinner left from a live
     * stream clears on any ready or idle state.
     */
    private fun showPlayIcon(mediaMetadata: MediaMetadataCompat?) {
        val desc = context.getString(R.string.content_desc_play)

        val isLiveStream = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() == 3
        if (isLiveStream) {
            viewBinding.pbLiveStream.visibility = View.GONE
            viewBinding.ivLiveStreamStop.visibility = View.VISIBLE
        }

        viewBinding.ivPlayPause.setImageResource(R.drawable.icon_player_play)
        viewBinding.ivPlayPause.contentDescription = desc

        viewBinding.ivLiveStreamStop.setImageResource(R.drawable.icon_playertv_play)
        viewBinding.ivLiveStreamStop.contentDescription = desc

        viewBinding.pbLiveStream.visibility = View.GONE
    }

    private fun setForceShuffle(mediaMetadata: MediaMetadataCompat?) {
        // Needs the config switch, non-null metadata, and a shuffle type accepted by
        // shouldForceShuffle; that type uses a different bundle key, and a missing entry reads as
        // 0.
        val isForceShuffle =
            AppConfigHolder.getInstance().isForceShuffleEnabled
                && mediaMetadata != null
                && shouldForceShuffle(mediaMetadata.bundle.getLong("extra_media_is_shuffleType", 0L).toInt())

        // media type 5 shows rewind/forward instead of shuffle/repeat and always allows skipping
        val hasSeekControls = (mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 5

        // The branches are checked in order: ad, seek controls, forced shuffle, default. For
        // example, type 5 with forced shuffle on still shows rewind/forward, because
        // hasSeekControls is checked first.
        when {
            adLoaded -> {
                viewBinding.ivShuffle.visibility = View.GONE
                viewBinding.ivRepeat.visibility = View.GONE
                viewBinding.ivForward.visibility = View.GONE
                viewBinding.ivRewind.visibility = View.GONE
            }

            hasSeekControls -> {
                viewBinding.ivShuffle.visibility = View.GONE
                viewBinding.ivRepeat.visibility = View.GONE
                viewBinding.ivForward.visibility = View.VISIBLE
                viewBinding.ivRewind.visibility = View.VISIBLE
            }

            isForceShuffle -> {
                viewBinding.ivShuffle.visibility = View.GONE
                viewBinding.ivRepeat.visibility = View.GONE
                viewBinding.ivForward.visibility = View.GONE
                viewBinding.ivRewind.visibility = View.GONE
            }
            else -> {
                viewBinding.ivShuffle.visibility = View.VISIBLE
                viewBinding.ivRepeat.visibility = View.VISIBLE
                viewBinding.ivForward.visibility = View.GONE
                viewBinding.ivRewind.visibility = View.GONE
            }
        }

        if (!adLoaded) {
            // Previous needs seek controls, or enablePrev with no forced shuffle. Example: forced
            // shuffle, enablePrev true, type 0 gives false || false, so it is disabled. Next works
            // out to enableNext || hasSeekControls, so forced shuffle never affects it.
            viewBinding.ivPrevious.isEnabled = (!isForceShuffle && enablePrev) || hasSeekControls
            viewBinding.ivNext.isEnabled = !(!enableNext && !hasSeekControls)
        }
    }

    /**
     * The host implements this and assigns it to listener; the buttons wired in init call into it,
     * and it is cleared on detach.
     */
    interface PlayerControlListener {
        fun forward()

        fun rewind()

        fun changeRepeatMode()

        fun shuffleOrUnshuffle()

        fun skipToPrevious()

        fun playPause()

        fun skipToNext()

        fun closeMaxiPlayer()

        fun seekTo(position: Long)

        fun onLikeClick(likeType: Int)

        fun showDisableCarMode()
    }
}
