/*
 * Shows the footer under a reel: a seek bar for video stories, or a pager view for other stories,
 * plus a title and a fade-in/fade-out. The binding is inflated and added to the holder at
 * construction. Assigning story and then peltedorItem refreshes every child view, and
 * peltedorCurrentIndex updates the pager and its accessibility text. The seek bar controller is
 * built lazily from the callback properties, so those callbacks must be set before it is first
 * used.
 */
package zentabex.footer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem
import app.image.cache.LocalizedStrings
import app.visibility.Visibility
import com.fentavio.peltedor.R
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import databinding.ReelsFooterViewBinding
import kotlin.properties.Delegates
import peltedor.feed.ui.SeekBarTimerController

class ReelsFooter(
    private val holder: ViewGroup,
    val localizationManager: LocalizedStrings,
    private val config: PeltedorZentaBexConfig
) {

    /**
     * Initialized before the init block below, which adds its root view to the holder.
     */
    private var binding = ReelsFooterViewBinding.inflate(LayoutInflater.from(holder.context))

    var footerState = Visibility.SHOW
    /**
     * Each non-null assignment rebuilds the footer for that item; null leaves the views as they
     * are. The observer reads story, so story must already hold the item's group.
     */
    internal var peltedorItem: StoryItem? by Delegates.observable<StoryItem?>(null) { _, _, newValue ->
        if (newValue != null) {
            // Touching seekBarView here forces its lazy creation, so every lateinit callback must
            // be assigned before the first non-null item.
            seekBarView.reset()

            // Exactly one of the seek bar and the pager is visible: video types show the seek bar,
            // and all other types show the pager.
            binding.reelsSeekBarView.isVisible = isVideoStory()
            binding.rlsFooterPagerView.isVisible = isVideoStory().not()

            binding.titleTextView.text = story?.title
            binding.titleTextView.typeface = config.story.titleTypeface
            binding.titleTextView.isVisible = config.peltedorStyle?.titleVisible ?: config.story.isTitleVisible

            // Height follows config.story.isTitleVisible only, not the peltedorStyle override used
            // for the title's visibility.
            if (config.story.isTitleVisible.not()) {
                binding.footerContainer.layoutParams.height = holder.resources.getDimensionPixelSize(
                    R.dimen.reels_footer_view_height_without_title
                )
            } else {
                binding.footerContainer.layoutParams.height = holder.resources.getDimensionPixelSize(
                    R.dimen.reels_footer_view_height
                )
            }

            footerView.peltedorGroupItem = story

            seekBarView.progressBar.isVisible = config.zentaBexStyling.isProgressBarVisible

            if (isVideoStory()) {
                // Only video items reach the seek bar controller, and items of other types keep
                // whatever it held before.
                seekBarView.peltedorItemProperty = peltedorItem
            }
        }
    }
    /**
     * The description uses a 1-based position, so index 0 in a group of 5 items gives 1 and 5. A
     * null index or story passes null.
     */
    var peltedorCurrentIndex: Int? by Delegates.observable<Int?>(null) { _, _, _ ->
        footerView.currentIndex = peltedorCurrentIndex
        binding.rlsFooterPagerView.contentDescription = localizationManager.getString(
            R.string.st_desc_story_index,
            peltedorCurrentIndex?.plus(1),
            story?.storyItems?.size
        )
    }

    lateinit var onComplete: () -> Unit
    lateinit var onUserSeek: (Long) -> Unit
    lateinit var onUserSeekStarted: () -> Unit
    lateinit var onUserSeekEnded: () -> Unit
    var story: PeltedorGroupItem? = null
    lateinit var onSeekProgressChanged: (Long) -> Unit
    lateinit var onTimeUpdated: (Long, Long) -> Unit

    val footerView by lazy {
        FooterPagerView(binding.rlsFooterPagerView, config)
    }

    init {
        holder.addView(binding.root)
    }

    /**
     * The callbacks are read once, when the controller is created, so assigning new lambdas to
     * these properties afterwards does not reach it.
     */
    private val seekBarView: SeekBarTimerController by lazy {
        SeekBarTimerController(binding.reelsSeekBarView, config).apply {
            onTimeCompleted = this@ReelsFooter.onComplete
            onSeekStarted = this@ReelsFooter.onUserSeek
            // The controller's pause and resume hooks are wired to onUserSeekStarted and
            // onUserSeekEnded.
            onPaused = this@ReelsFooter.onUserSeekStarted
            onResumed = this@ReelsFooter.onUserSeekEnded
            onSeekEnded = this@ReelsFooter.onSeekProgressChanged
            onTimeUpdated = this@ReelsFooter.onTimeUpdated
        }
    }

    internal fun getSeekBarView(): SeekBarTimerController {
        return seekBarView
    }

    private fun isVideoStory(): Boolean {
        val storyType = peltedorItem?.type
        return storyType == StoryType.LongVideo || storyType == StoryType.Video
    }

    internal fun setFooterVisible(isVisible: Boolean) {
        if (isVisible) {
            fadeIn(binding.footerContainer)
        } else {
            fadeOut(binding.footerContainer)
        }
    }

    private fun fadeOut(view: View) {
        // Cancelling a running fade-in first means its start action cannot run after this one and
        // mark the footer as shown again.
        view.animate().cancel()
        view.animate()
            .alpha(0f)
            .setDuration(200)
            .withStartAction {
                // The state flips as soon as the fade starts, while the view stays visible until
                // the 200 ms fade ends.
                footerState = Visibility.HIDE
            }
            .withEndAction {
                view.isVisible = false
            }
    }

    private fun fadeIn(view: View) {
        // Cancelling a running fade-out prevents its end action, which would otherwise hide the
        // view after this fade-in starts.
        view.animate().cancel()
        view.animate()
            .alpha(1f)
            .setDuration(200)
            .withStartAction {
                footerState = Visibility.SHOW
                // The view is made visible at the start, so the alpha rise is actually seen.
                view.isVisible = true
            }
    }
}
