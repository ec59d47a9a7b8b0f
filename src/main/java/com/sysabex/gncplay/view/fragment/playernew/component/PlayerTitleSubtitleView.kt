/*
 * Shows the current title and subtitle plus the favorite and hide-media buttons, all driven by
 * PlayerState updates through updateState. Titles, like-button visibility and hide-media
 * visibility come from media metadata and its bundle values. Ad states replace the texts with the
 * ad's title and description and disable both buttons. The favorite button's tag holds the last
 * like status applied, and notifyLikeClick sends it to the listener. A tap also sets
 * pendingLikeAnimation so the bounce plays only when a later status-1 update arrives. Clicks are
 * only forwarded to PlayerActionListener; the view never changes the like status itself.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.model.shouldForceShuffle
import el.PlayerTitleSubtitleBinding
import bottomsheet.BottomSheetListener
import jq.PlayerState
import zl.MediaSourceRules

class PlayerTitleSubtitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BottomSheetListener {
    private val binding: PlayerTitleSubtitleBinding

    private val addedToFavoriteDescription: String
    private val removedFromFavoriteDescription: String

    private var adItems: ImaAdItems? = null

    /**
     * Last status passed to updateLikeStatus. It is stored even while an ad blocks the button
     * update, so updateAdState can reapply it once the ad ends.
     */
    var mLikeStatus = 4

    // Set when the user taps like; the bounce animation plays on the next liked status update
    private var pendingLikeAnimation = false

    var listener: PlayerActionListener? = null

    init {
        addedToFavoriteDescription = context.getString(R.string.added_to_favorite_content_description)
        removedFromFavoriteDescription = context.getString(R.string.removed_from_favorite_content_description)
        binding = PlayerTitleSubtitleBinding.inflate(LayoutInflater.from(context), this, true)

        binding.title.isSelected = true
        binding.subtitle.isSelected = true

        binding.subtitle.setOnClickListener { notifyArtistClick() }
        binding.ivFavorite.setOnClickListener { notifyLikeClick() }
        binding.ivHideMedia.setOnClickListener { notifyHideMedia() }
    }

    private fun playLikeBounce() {
        // Only a tap arms the bounce, so a status-1 update from any other source shows the icon
        // without animating.
        if (!pendingLikeAnimation) return
        val animGrow = ValueAnimator.ofFloat(1.0f, 1.2f).also {
            it.addUpdateListener { animation ->
                binding.ivFavorite.scaleX = animation.animatedValue as Float
                binding.ivFavorite.scaleY = animation.animatedValue as Float
            }
            it.duration = 200
            it.interpolator = AccelerateInterpolator()
        }

        val animShrink = ValueAnimator.ofFloat(1.2f, 1.0f).also {
            it.addUpdateListener { animation ->
                binding.ivFavorite.scaleX = animation.animatedValue as Float
                binding.ivFavorite.scaleY = animation.animatedValue as Float
            }
            it.duration = 200
            it.interpolator = DecelerateInterpolator()
        }

        AnimatorSet().apply {
            // Grows from 1.0 to 1.2 over 200 ms, then shrinks back over another 200 ms, 400 ms in
            // total.
            play(animShrink).after(animGrow)
        }.start()

        // Cleared so that repeated status-1 updates do not replay the bounce.
        pendingLikeAnimation = false
    }

    private fun updateHideMediaEnabled(animationState: AnimationState) {
        when (animationState) {
            // The hide-media button stays disabled while its animation runs, so it cannot be
            // tapped again mid-animation.
            AnimationState.RUNNING -> binding.ivHideMedia.isEnabled = false
            AnimationState.FINISHED -> binding.ivHideMedia.isEnabled = true
        }
    }

    /**
     * Locks on this view instance, so concurrent callers apply statuses one at a time.
     */
    @Synchronized
    private fun updateLikeStatus(status: Int) {
        mLikeStatus = status

        // The favorite button is left untouched while an ad is playing
        if (adItems?.isAdPlaying() == true) {
            return
        }

        binding.ivFavorite.apply {
            when (status) {
                // Statuses 4 and 3 show the off and on icons with the button disabled, and 1 and 2
                // show on and off with it enabled. Any other value keeps the current icon but is
                // still stored in the tag.
                4 -> {
                    setImageResource(R.drawable.player_footer_favorite_off_drawable)
                    contentDescription = removedFromFavoriteDescription
                    isClickable = false
                    isEnabled = false
                }
                3 -> {
                    setImageResource(R.drawable.player_footer_favorite_on_drawable)
                    contentDescription = addedToFavoriteDescription
                    isClickable = false
                    isEnabled = false
                }
                1 -> {
                    setImageResource(R.drawable.player_footer_favorite_on_drawable)
                    contentDescription = addedToFavoriteDescription
                    isClickable = true
                    isEnabled = true
                    playLikeBounce()
                }
                2 -> {
                    setImageResource(R.drawable.player_footer_favorite_off_drawable)
                    contentDescription = removedFromFavoriteDescription
                    isClickable = true
                    isEnabled = true
                    pendingLikeAnimation = false
                }
            }
            // notifyLikeClick reads this tag, so taps do nothing until some status has been
            // applied.
            tag = status
        }
    }

    private fun updateTitleSubtitle(metadata: MediaMetadataCompat?) {
        metadata ?: return
        // When the title or subtitle differs for media whose type value is 3, the like status is
        // reset to 4, which disables the button, before the new texts are shown.
        if (binding.title.text?.toString() != metadata.description.title
            || binding.subtitle.text?.toString() != metadata.description.subtitle
        ) {
            if (metadata.bundle?.getLong("extra.media.type")?.toInt() == 3) {
                updateLikeStatus(4)
            }
        }

        binding.title.text = metadata.description.title ?: ""
        binding.subtitle.text = metadata.description.subtitle ?: ""

        setHideMediaState(metadata)
        setLikeState(metadata)
    }

    private fun updateAdState(adState: PlayerState.AdState) {
        adItems = adState.adItems()
        val items = adState.adItems()
        when {
            items?.isAdPlaying() == true -> {
                // The texts are rewritten only when they differ, which avoids resetting the text
                // views on repeated ad updates.
                if (binding.title.text.toString() != items.adTitle() || binding.subtitle.text.toString() != items.adDescription()) {
                    binding.title.text = items.adTitle()
                    binding.subtitle.text = items.adDescription()
                }
                binding.ivFavorite.isEnabled = false
                binding.ivHideMedia.isEnabled = false
            }
            // When adItems is null, neither branch runs and the view is left as it was.
            items?.isAdPlaying() == false -> {
                // updateTitleSubtitle may reset the status to 4, so the status from before is
                // saved and reapplied. isAdPlaying is now false, so updateLikeStatus updates the
                // button.
                val savedLikeStatus = mLikeStatus
                updateTitleSubtitle(adState.metadata())
                updateLikeStatus(savedLikeStatus)
                binding.ivHideMedia.isEnabled = true
            }
        }
    }

    private fun setHideMediaState(metadata: MediaMetadataCompat?) {
        // Visible only for type 2 media that is not force-shuffled and that MediaSourceRules
        // allows. Missing list-type and streamable keys are passed as 0 and -1.
        val mediaType = metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0

        if (mediaType == 2) {
            val mediaShuffle = metadata?.let {
                shouldForceShuffle(
                    it.bundle.getLong(
                        "extra_media_is_shuffleType",
                        0
                    ).toInt()
                )
            } ?: false

            if (!mediaShuffle) {
                if (MediaSourceRules.isHideMediaAllowed(
                        metadata?.bundle?.getLong("extra.media.source.list_type", 0)?.toInt() ?: 0,
                        metadata?.bundle?.getLong("extra_media_is_streamable", -1)?.toInt() ?: -1
                    )
                ) {
                    binding.ivHideMedia.visibility = View.VISIBLE
                } else {
                    binding.ivHideMedia.visibility = View.GONE
                }
            } else {
                binding.ivHideMedia.visibility = View.GONE
            }
        } else {
            binding.ivHideMedia.visibility = View.GONE
        }
    }

    private fun setLikeState(metadata: MediaMetadataCompat?) {
        val mediaType = metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
        // Type 5 media hides the favorite button; missing metadata reads as type 0, which keeps it
        // visible.
        if (mediaType == 5) {
            binding.ivFavorite.visibility = View.GONE
        } else binding.ivFavorite.visibility = View.VISIBLE
    }

    private fun notifyLikeClick() {
        // Sends the status currently shown, cast back to Int, and arms the bounce before the
        // listener is called.
        binding.ivFavorite.tag?.let { status ->
            pendingLikeAnimation = true
            listener?.onLikeClick(status as Int)
        }
    }

    private fun notifyArtistClick() {
        listener?.onArtistClick()
    }

    private fun notifyHideMedia() {
        listener?.hideMedia()
    }

    interface PlayerActionListener {
        fun onLikeClick(status: Int)
        fun onArtistClick()
        fun hideMedia()
    }

    enum class AnimationState {
        RUNNING, FINISHED
    }

    override fun animateWithPagerOffset(offset: Float) {
        // NO-OP
    }

    override fun updateState(playerState: PlayerState) {
        if (playerState is PlayerState.MediaState)
            updateTitleSubtitle(playerState.metadata())
        else if (playerState is PlayerState.AdState) {
            updateAdState(playerState)
        } else if (playerState is PlayerState.MetadataChanged)
            updateTitleSubtitle(playerState.metadata())
        else if (playerState is PlayerState.LikeStatusChanged)
            // A null like status is treated as 2, the enabled off state.
            updateLikeStatus(playerState.likeStatus() ?: 2)
        else if (playerState is PlayerState.HideMediaChanged)
            // Other PlayerState types fall through every branch and are ignored.
            updateHideMediaEnabled(playerState.animationState())
    }
}
