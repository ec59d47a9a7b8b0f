/*
 * Inflates a like-and-share bar into a holder and binds it to a story group. Button visibility
 * comes from the styling config. The liked state of each group is kept in private shared
 * preferences, keyed by group id. Assigning a non-null strGroupItem rebinds the view. A like tap
 * animates the filled icon and flips the stored state. onShareRequest and onLike are lateinit and
 * must be set before either button is tapped.
 */
package peltedor.feed.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.edit
import androidx.core.view.isVisible
import app.screen.TimeFormatter
import com.fentavio.peltedor.ShareType
import app.document.type.PeltedorGroupItem
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import databinding.FeedLikeBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ZentaBexLikeView(
    private val holder: ViewGroup,
    private val config: PeltedorZentaBexConfig,
) {
    /**
     * Null means no value is stored for the bound group, so it has never been liked here;
     * onLikeClick relies on that to spot a first like.
     */
    var likedState: Boolean? = null

    private val binding = FeedLikeBinding.inflate(
        LayoutInflater.from(holder.context)
    )

    /**
     * Must be declared before strGroupItem, which delegates to it. Its initial value is null, so
     * nothing is bound until an item is assigned.
     */
    private val stateObserver = LikeStateObserver(initial = null, owner = this)

    init {
        holder.addView(binding.root)
    }

    /**
     * Created on first use. All instances share this one preferences file, which maps a group id
     * to a liked flag.
     */
    private val likedPreferences by lazy {
        holder.context.getSharedPreferences(
            "vertical-feed-liked-state",
            Context.MODE_PRIVATE
        )
    }

    private fun getLikedSharedPreferences() = likedPreferences

    internal var strGroupItem: PeltedorGroupItem? by stateObserver

    lateinit var onShareRequest: () -> Unit
    lateinit var onLike: () -> Unit

    fun bindItem(item: PeltedorGroupItem) {
        // A group with no storyItem returns early, and any earlier binding and listeners stay in
        // place.
        val storyItem = item.storyItem ?: return

        // Bind Internal Liked State
        val likedState = if (getLikedSharedPreferences().contains(item.groupId)) {
            getLikedSharedPreferences().getBoolean(item.groupId, false)
        } else {
            null
        }
        this.likedState = likedState

        binding.rlsMainLikeIconFilled.alpha = if (likedState == true) 1f else 0f

        binding.rlsMainLikeContainer.visibility = if (config.zentaBexStyling.isLikeButtonVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Share shows only when styling allows it and the story's share type is set and is not
        // Disabled.
        binding.rlsMainShareContainer.visibility = if (
            config.zentaBexStyling.isShareButtonVisible &&
            storyItem.shareType != ShareType.Disabled &&
            storyItem.shareType != null
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The bar hides only when styling turns off both buttons; a share button hidden by the
        // share type alone leaves the bar visible.
        binding.root.visibility = if (!config.zentaBexStyling.isLikeButtonVisible && !config.zentaBexStyling.isShareButtonVisible) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Listeners are replaced on each bind, so a like tap always acts on the item bound most
        // recently.
        binding.rlsMainShareContainer.setOnClickListener {
            onShareRequest.invoke()
        }

        binding.rlsMainLikeContainer.setOnClickListener {
            onLikeClick(item)
        }

        config.zentaBexStyling.shareButtonIcon?.let {
            binding.shareIcon.setImageDrawable(it)
        }

        config.zentaBexStyling.likeButtonIcon?.let {
            binding.likeIcon.setImageDrawable(it)
        }

        val likeCount = item.likeCount
        val shareCount = item.shareCount

        // Counts below 10 stay hidden: 9 likes shows no number, while 10 shows the formatted
        // count.
        binding.likeCount.isVisible = likeCount >= 10
        binding.shareCount.isVisible = shareCount >= 10

        binding.likeCount.text =
            TimeFormatter.format(item.likeCount)
        binding.shareCount.text =
            TimeFormatter.format(item.shareCount)
    }

    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            fadeIn(binding.root)
        } else {
            fadeOut(binding.root)
        }
    }

    fun fadeOut(view: View) {
        // Cancelling first stops a running fade-in from fighting this one; GONE is applied only at
        // the end.
        view.animate().cancel()
        view.animate()
            .alpha(0f)
            .setDuration(200)
            .withStartAction {  }
            .withEndAction {
                view.visibility = View.GONE
            }
    }

    fun fadeIn(view: View) {
        view.animate().cancel()
        view.animate()
            .alpha(1f)
            .setDuration(200)
            .withStartAction {
                view.visibility = View.VISIBLE
            }
    }

    private fun onLikeClick(item: PeltedorGroupItem) {
        // An unlike shrinks the filled icon from 1 to 0. A like grows it from 0 to 1.2 and settles
        // at 1, which gives a bounce.
        val targetScales = if (likedState == true) {
            listOf(1f, 0f)
        } else {
            listOf(0f, 1.2f, 1f)
        }

        val likeIconBounceAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding.rlsMainLikeIconFilled,
                "scaleX",
                *targetScales.toFloatArray()
            ).apply {
                duration = 400L
                interpolator = DecelerateInterpolator()
            }

        val likeIconBounceAnimator2: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding.rlsMainLikeIconFilled,
                "scaleY",
                *targetScales.toFloatArray()
            ).apply {
                duration = 400L
                interpolator = DecelerateInterpolator()
            }

        // Alpha follows the same direction as the scale, 1 to 0 for an unlike and 0 to 1 for a
        // like.
        val fadeAlpha = if (likedState == true) {
            listOf(1f, 0f)
        } else {
            listOf(0f, 1f)
        }

        val likeIconFadeAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding.rlsMainLikeIconFilled,
                "alpha",
                *fadeAlpha.toFloatArray()
            ).apply {
                duration = 400L
            }

        // All three animators run together on the filled icon over 400 ms each, so they finish
        // together.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            likeIconBounceAnimator,
            likeIconBounceAnimator2,
            likeIconFadeAnim
        )
        animatorSet.start()

        // The animations above read likedState before this update. Null becomes a stored true and
        // calls onLike, false becomes true, and true becomes false.
        if (likedState == true) {
            getLikedSharedPreferences().edit {
                putBoolean(item.groupId, false)
            }
            likedState = false
        } else {
            getLikedSharedPreferences().edit {
                putBoolean(item.groupId, true)
            }
            // Only the first like of a group calls onLike; a like after an unlike does not.
            if (likedState == null) {
                onLike.invoke()
            }
            likedState = true
        }
    }

    /**
     * Property delegate that rebinds its owner whenever a non-null group item is assigned; the
     * initial value binds nothing.
     */
    class LikeStateObserver(
        initial: PeltedorGroupItem?,
        private val owner: ZentaBexLikeView
    ) : ObservableProperty<PeltedorGroupItem?>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: PeltedorGroupItem?,
            newValue: PeltedorGroupItem?
        ) {
            if (newValue != null) {
                owner.bindItem(newValue)
            }
        }
    }
}
