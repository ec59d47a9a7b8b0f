/*
 * Shows the car-mode player screen. It forwards button taps to the listener and redraws the cover,
 * titles, play/pause, like, repeat and shuffle controls as PlayerState events arrive through
 * updateState. Seek-bar progress arrives separately, collected from PlayerStateHolder.progressFlow
 * on a Main-dispatcher scope, and the bar only displays it. The media type in the metadata bundle
 * decides which control group is visible. A force-shuffle check can disable previous and next and
 * hide shuffle and repeat. The scope is cancelled on detach and, if cancelled, replaced on the
 * next attach, where collection is launched again.
 */
package com.sysabex.gncplay.view.fragment.playernew.component


import com.sysabex.gncplay.util.FizyUtils
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.player.PlayerStateHolder
import com.sysabex.gncplay.player.SkipManager
import com.sysabex.model.shouldForceShuffle
import config.AppConfigHolder
import databinding.ViewPlayerCarModeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import media.MediaUrlProvider
import preferences.AppPreferences
import state.PlayerState

class PlayerCarModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Favorite-on states 1 and 3 use removedFromFavoriteDescription, and favorite-off states 2 and
     * 4 use addedToFavoriteDescription; both are resolved once at construction.
     */
    private val addedToFavoriteDescription: String =
        context.getString(R.string.added_to_favorite_content_description)
    private val removedFromFavoriteDescription: String =
        context.getString(R.string.removed_from_favorite_content_description)

    /**
     * Each control call goes through ?. so taps made before a listener is assigned do nothing.
     */
    var listener: PlayerMusicControllerView.PlayerControlListener? = null
    /**
     * Declared before init because property initializers and init blocks run in textual order, and
     * observeProgress in init needs this scope.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val binding: ViewPlayerCarModeBinding

    init {
        // Passing true attaches the inflated layout as children of this ConstraintLayout, so no
        // further addView is needed.
        binding = ViewPlayerCarModeBinding.inflate(LayoutInflater.from(context), this, true)

        // The live-stream stop button calls the same playPause as ivPlayPause; updateMetadata
        // decides which of the two layouts is showing.
        binding.ivLiveStreamStop.setOnClickListener {
            listener?.playPause()
        }

        binding.ivPrevious.setOnClickListener {
            listener?.skipToPrevious()
        }

        binding.ivPlayPause.setOnClickListener {
            listener?.playPause()
        }

        binding.ivNext.setOnClickListener {
            listener?.skipToNext()
        }

        binding.ivShuffle.setOnClickListener {
            listener?.shuffleOrUnshuffle()
        }

        binding.ivRepeat.setOnClickListener {
            listener?.changeRepeatMode()
        }

        // The live layout has its own previous and next buttons, wired to the same listener calls
        // as the on-demand ones.
        binding.ivLivePrevious.setOnClickListener {
            listener?.skipToPrevious()
        }

        binding.ivLiveNext.setOnClickListener {
            listener?.skipToNext()
        }

        binding.ivClose.setOnClickListener {
            listener?.closeMaxiPlayer()
        }

        binding.ivRewind.setOnClickListener {
            listener?.rewind()
        }

        binding.ivForward.setOnClickListener {
            listener?.forward()
        }

        // Only updateLikeStatus sets this tag, so a tap before any LikeStatusChanged event is
        // ignored; otherwise the stored status, for example 2, is passed to onLikeClick.
        binding.ivLike.setOnClickListener {
            if (binding.ivLike.tag != null) {
                val likeStatus = binding.ivLike.tag as Int
                listener?.onLikeClick(likeStatus)
            }
        }

        binding.ivCarMode.setOnClickListener {
            listener?.showDisableCarMode()
        }

        // Hiding the thumb and disabling input make the seek bar a read-only progress indicator.
        binding.seekBar.thumb.alpha = 0
        binding.seekBar.isEnabled = false

        // The saved preference sets the first shuffle icon, which stays until a ShuffleModeChanged
        // event arrives.
        updateShuffleMode(AppPreferences.getInstance().isShuffleEnabled())
        observeProgress()
    }

    /**
     * Copies duration and position from each non-null emission into the bar, converting the Longs
     * with toInt; null emissions leave the bar as it is. For example, duration 215000 and position
     * 60000 set max 215000 and progress 60000.
     */
    private fun observeProgress() {
        scope.launch {
            PlayerStateHolder.progressFlow.collect { progress ->
                if (progress != null) {
                    binding.seekBar.max = progress.duration.toInt()
                    binding.seekBar.progress = progress.position.toInt()
                }
            }
        }
    }

    /**
     * Non-null metadata loads the cover and the title and subtitle. Layout switching and the
     * force-shuffle check run even for null metadata, which counts as type 0: streaming layout
     * with shuffle and repeat shown.
     */
    private fun updateMetadata(sentMediaMetaData: MediaMetadataCompat?) {
        if (sentMediaMetaData != null) {
            val mediaUniqueCacheId = sentMediaMetaData.getString("extra.media.unique.cache.id")
            val rawMediaImagePath = sentMediaMetaData.getString("extra.media.image.path")
            val mediaImagePath = FizyUtils.getCodedValue(rawMediaImagePath, 640)

            // RGB_565 drops alpha and uses less bitmap memory than ARGB_8888, which suits a
            // circle-cropped cover. The placeholder shows while the request loads.
            val requestOptions = RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .circleCrop()
                .placeholder(R.drawable.icon_player_song)
                .priority(Priority.HIGH)

            Glide.with(binding.ivCover.context)
                .load(MediaUrlProvider.getInstance().getImageSource(mediaImagePath, mediaUniqueCacheId))
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(150))
                .into(binding.ivCover)

            // A null title becomes an empty string, so the previous track's title does not linger.
            binding.tvTitle.text = sentMediaMetaData.description.title ?: ""
            binding.tvSubtitle.text = sentMediaMetaData.description.subtitle
        }

        // getLong returns 0 for a missing key, and ?: 0 covers null metadata or a null bundle, so
        // unknown media takes the non-live branch.
        val mediaType = sentMediaMetaData?.bundle?.getLong("extra.media.type")?.toInt() ?: 0

        // 3: live stream, 5: content with forward/rewind controls
        if (mediaType == 3) {
            binding.liveStreamingLayout.visibility = VISIBLE
            binding.streamingLayout.visibility = GONE
        } else {
            binding.liveStreamingLayout.visibility = GONE
            binding.streamingLayout.visibility = VISIBLE

            // Type 5 swaps shuffle/repeat for forward/rewind; every other non-live type, 0
            // included, keeps shuffle/repeat.
            if (mediaType == 5) {
                binding.shuffleRepeatLayout.visibility = GONE
                binding.forwardRewindLayout.visibility = VISIBLE
            } else {
                binding.shuffleRepeatLayout.visibility = VISIBLE
                binding.forwardRewindLayout.visibility = GONE
            }
        }

        // Runs on every metadata change because the new item's shuffle type can differ from the
        // last one's.
        setForceShuffle(sentMediaMetaData)
    }

    /**
     * A status outside 1–4 leaves the icon and clickability unchanged but is still stored in the
     * tag and reported on the next tap.
     */
    private fun updateLikeStatus(likeStatus: Int) {
        val likeImageView = binding.ivLike
        // 1 and 2 are clickable favorite / not favorite, 3 and 4 the same states locked
        when (likeStatus) {
            1 -> {
                likeImageView.setImageResource(R.drawable.car_mode_favorite_on_drawable)
                likeImageView.contentDescription = removedFromFavoriteDescription
                likeImageView.isClickable = true
                likeImageView.isEnabled = true
            }

            2 -> {
                likeImageView.setImageResource(R.drawable.player_footer_favorite_off_drawable)
                likeImageView.contentDescription = addedToFavoriteDescription
                likeImageView.isClickable = true
                likeImageView.isEnabled = true
            }

            3 -> {
                likeImageView.setImageResource(R.drawable.car_mode_favorite_on_drawable)
                likeImageView.contentDescription = removedFromFavoriteDescription
                likeImageView.isClickable = false
                likeImageView.isEnabled = false
            }

            4 -> {
                likeImageView.setImageResource(R.drawable.player_footer_favorite_off_drawable)
                likeImageView.contentDescription = addedToFavoriteDescription
                likeImageView.isClickable = false
                likeImageView.isEnabled = false
            }
        }

        likeImageView.tag = likeStatus
    }

    /**
     * Any mode not matched, REPEAT_MODE_GROUP included, keeps the initial repeat-off icon with an
     * empty description.
     */
    private fun updateRepeatMode(@PlaybackManager.RepeatMode repeatMode: Int) {
        val description: String
        var resid: Int = R.drawable.icon_repeat_off
        when (repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_NONE -> {
                description = context.getString(R.string.content_desc_repeatmode_off)
                resid = R.drawable.icon_repeat_off
            }

            PlaybackStateCompat.REPEAT_MODE_ONE -> {
                description = context.getString(R.string.content_desc_repeatmode_song)
                resid = R.drawable.icon_repeat_one
            }

            PlaybackStateCompat.REPEAT_MODE_ALL -> {
                description = context.getString(R.string.content_desc_repeatmode_list)
                resid = R.drawable.icon_repeat_all
            }
            else -> description = ""
        }

        binding.ivRepeat.setImageResource(resid)
        binding.ivRepeat.contentDescription = description
    }

    /**
     * true shows the shuffle-on icon with shuffle_button_label; false shows the off icon with
     * content_desc_unshuffle.
     */
    private fun updateShuffleMode(repeatModeOn: Boolean) {
        val imageView = if (!repeatModeOn) R.drawable.icon_shuffle_off else R.drawable.icon_shuffle_on
        val label = if (!repeatModeOn) R.string.content_desc_unshuffle else R.string.shuffle_button_label

        binding.ivShuffle.setImageResource(imageView)
        binding.ivShuffle.contentDescription = context.getString(label)
    }

    /**
     * Handles PlayingState: ivPlayPause shows the pause icon, and for live streams (type 3) the
     * spinner replaces the stop button.
     */
    private fun updatePauseState(sentMediaMetaData: MediaMetadataCompat?) {
        val mediaType: Int = sentMediaMetaData?.bundle?.getLong("extra.media.type")?.toInt() ?: 0


        if (mediaType == 3) {
            binding.pbLiveStream.visibility = VISIBLE
            binding.ivLiveStreamStop.visibility = INVISIBLE
        }

        val description = context.getString(R.string.content_desc_pause)

        binding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
        binding.ivPlayPause.contentDescription = description
    }

    /**
     * Handles PausedState: for type 3 it hides the spinner and restores the stop button. The stop
     * icon changes only while that button is clickable, but its description is always updated.
     */
    private fun updateLivePauseState(sentMediaMetaData: MediaMetadataCompat?) {
        val mediaType: Int = sentMediaMetaData?.bundle?.getLong("extra.media.type")?.toInt() ?: 0

        if (mediaType == 3) {
            binding.pbLiveStream.visibility = GONE
            binding.ivLiveStreamStop.visibility = VISIBLE
        }

        val description = context.getString(R.string.content_desc_pause)
        binding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
        binding.ivPlayPause.contentDescription = description
        if (binding.ivLiveStreamStop.isClickable) {
            binding.ivLiveStreamStop.setImageResource(R.drawable.icon_playertv_pause)
        }
        binding.ivLiveStreamStop.contentDescription = description
    }

    /**
     * Handles ReadyState and IdleState: both play buttons get the play icon and description. The
     * spinner is hidden at the end whatever the media type.
     */
    private fun updatePlayState(sentMediaMetaData: MediaMetadataCompat?) {
        val description = context.getString(R.string.content_desc_play)
        val mediaType: Int = sentMediaMetaData?.bundle?.getLong("extra.media.type")?.toInt() ?: 0


        if (mediaType == 3) {
            binding.pbLiveStream.visibility = GONE
            binding.ivLiveStreamStop.visibility = VISIBLE
        }

        binding.ivPlayPause.setImageResource(R.drawable.icon_player_play)
        binding.ivPlayPause.contentDescription = description

        binding.ivLiveStreamStop.setImageResource(R.drawable.icon_playertv_play)
        binding.ivLiveStreamStop.contentDescription = description

        binding.pbLiveStream.visibility = GONE
    }

    /**
     * Shuffle is forced only when the app-wide limit flag is on and shouldForceShuffle accepts the
     * bundle's shuffle type, which is 0 if the key is missing; null metadata gives false. Next is
     * disabled only when shuffle is forced and SkipManager.canSkip() is false. Example: limit on,
     * forced type, no skips left disables both previous and next.
     */
    private fun setForceShuffle(sentMediaMetaData: MediaMetadataCompat?) {
        val hasShuffleLimit = AppConfigHolder.getInstance().isShuffleTypeLimit()
        val isShuffleForced = hasShuffleLimit && sentMediaMetaData?.let {
            val shuffleType = it.bundle.getLong("extra_media_is_shuffleType", 0L)
            shouldForceShuffle(shuffleType.toInt())
        } ?: false

        if (isShuffleForced) {
            binding.ivPrevious.isEnabled = false
            binding.ivShuffle.visibility = GONE
            binding.ivRepeat.visibility = GONE
        } else {
            binding.ivPrevious.isEnabled = true
            binding.ivShuffle.visibility = VISIBLE
            binding.ivRepeat.visibility = VISIBLE
        }
        if (isShuffleForced && !SkipManager.canSkip()) {
            binding.ivNext.isEnabled = false
        } else {
            binding.ivNext.isEnabled = true
        }

        Log.i("PlayerCarModeView", "setForceShuffle: called")
    }

    /**
     * A cancelled scope cannot launch again, so a new one is created before collection restarts.
     * On the first attach the init scope is still active and nothing is relaunched.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
            observeProgress()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Progress collection is launched in init, on the scope held at that moment. Assigning
        // scope later does not move it; after this cancel it starts again on attach.
        scope.cancel()
    }

    /**
     * Sends each PlayerState to one updater and ignores unlisted states. Every handler changes
     * views, so this must be called on the main thread.
     */
    fun updateState(playerState: PlayerState) {
        when (playerState) {
            is PlayerState.PausedState -> updateLivePauseState(playerState.mediaMetadata)
            is PlayerState.PlayingState -> updatePauseState(playerState.mediaMetadata)
            is PlayerState.ReadyState -> updatePlayState(playerState.mediaMetadata)
            is PlayerState.IdleState -> updatePlayState(playerState.mediaMetadata)
            is PlayerState.RepeatModeChanged -> updateRepeatMode(playerState.mode)
            is PlayerState.ShuffleModeChanged -> updateShuffleMode(playerState.enabled)
            is PlayerState.MediaState -> updateMetadata(playerState.mediaMetadata)
            is PlayerState.MetadataChanged -> updateMetadata(playerState.mediaMetadata)
            is PlayerState.LikeStatusChanged -> {
                // A null like status falls back to 2, which shows a clickable not-favorite heart.
                val likeStatus = playerState.likeStatus ?: 2
                updateLikeStatus(likeStatus)
            }

            is PlayerState.ForceShuffleChanged -> setForceShuffle(playerState.mediaMetadata)
            else -> {}
        }
    }
}
