/*
 * Drives the player screen's footer bar. It turns player state updates into enabled, visible and
 * tinted controls, and forwards taps to a PlayerFooterListener. PlayerState objects arrive through
 * updateState and are sent to a handler for each kind. Local broadcasts lock or unlock the
 * controls, and a coroutine collecting PlayerManager's stateFlow tints the sleep-mode icon. The
 * fields adOn, mediaType, relatedPlayerState and songRadioState carry state between calls: while
 * adOn is true most handlers stop early, and enableControlsAfterPremium later replays the stored
 * titled and song radio states. The broadcast receiver and the flow collection both start on
 * attach and stop on detach.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.PlayerManager
import com.sysabex.gncplay.ui.PremiumWarningView
import com.sysabex.gncplay.util.ClickGuard
import com.sysabex.gncplay.util.UiStateHolder
import el.PlayerFooterBinding
import bottomsheet.BottomSheetListener
import playerui.PagerOffsetListener
import jq.PlayerState
import jq.PlayerState.AdState
import jq.PlayerState.IdleState2
import jq.PlayerState.MediaState
import jq.PlayerState.SongRadioState
import jq.PlayerState.SpeedState
import jq.PlayerState.TitledState
import jq.PlayerState.UnavailableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Suppress("UNUSED_PARAMETER")
@StabilityInferred(parameters = 0)
class PlayerFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    BottomSheetListener,
    PagerOffsetListener,
    PremiumWarningView.PremiumNavigationListener {

    /**
     * Assigned in init before any handler can read it.
     */
    private lateinit var binding: PlayerFooterBinding

    /**
     * Shared by all six click handlers; a tap reaches the listener only when isBlocked() returns
     * false.
     */
    private val clickGuard = ClickGuard()

    var listener: PlayerFooterListener? = null
    /**
     * Stored even while adOn is true, so enableControlsAfterPremium can reapply it once the ad
     * ends.
     */
    var relatedPlayerState: TitledState? = null
    /**
     * Kept for the same replay, and also read by updateControlsForMediaType to decide whether song
     * radio may be enabled.
     */
    var songRadioState: SongRadioState? = null
    /**
     * Set from metadata in updateMediaMetadata and read by enableControlsAfterPremium; 3 and 5 get
     * their own button sets, and every other value uses the default set.
     */
    var mediaType = 0
    /**
     * The new-spot pulse runs only while this is true.
     */
    private var expanded = false
    /**
     * True from disableControlsForPremium until enableControlsAfterPremium. While it is set, the
     * unavailable, lock, unlock, titled and song radio handlers leave the buttons untouched.
     */
    private var adOn = false

    /**
     * Runs on the main dispatcher so the collect block can change views directly. Detach cancels
     * only stateJob, so this scope stays usable for the restart on attach.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * onAttachedToWindow checks this handle so a second collector is never launched while one is
     * active.
     */
    private var stateJob: Job? = null

    interface PlayerFooterListener {
        fun onSongRadioClick()
        fun onOptionsClick()
        fun onAddToListClick()
        fun onSwitchMediaClick()
        fun onSleepModeClick()
        fun onPlaybackSpeedClick()
        fun navigateToPackages()
    }

    fun setAdOn(adOn: Boolean) {
        this.adOn = adOn
    }

    /**
     * Unlike onBottomSheetExpanded, this only records the flag and starts no animation.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Called by premiumWarningView, whose listener is this view, and passed on to the footer
     * listener.
     */
    override fun navigateToPackages() {
        listener?.navigateToPackages()
    }

    /**
     * Action names are compared case-insensitively, and any other action is ignored. On unlock,
     * missing extras give type 0, which takes the default branch of updateControlsForMediaType.
     */
    private val footerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when {
                intent.action.equals("lock_player_controllers", true) -> {
                    disableForVideoUnavailable()
                }

                intent.action.equals("unlock_player_controllers", true) -> {
                    updateControlsForMediaType(intent.extras?.getInt("extra.media.type") ?: 0)
                }
            }
        }
    }

    // For local broadcasting intents
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val intentFilter = IntentFilter()
        intentFilter.addAction("lock_player_controllers")
        intentFilter.addAction("unlock_player_controllers")
        LocalBroadcastManager.getInstance(context).registerReceiver(footerReceiver, intentFilter)
        // init has already launched a collection, so the first attach finds it active and skips
        // this. After a detach cancels it, the next attach starts a new one.
        if (stateJob?.isActive != true) startStateCollection()
    }

    override fun onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(footerReceiver)
        // Cancelling the job stops the stateFlow collection; it starts again on attach.
        stateJob?.cancel()
        super.onDetachedFromWindow()
    }

    init {
        // attachToParent is true, so the inflated layout becomes the children of this
        // ConstraintLayout.
        binding = PlayerFooterBinding.inflate(LayoutInflater.from(context), this, true)

        binding.ivSongRadio.setOnClickListener(::handleSongRadioClick)
        binding.ivMoreOptions.setOnClickListener(::handleOptionsClick)
        binding.ivAdd.setOnClickListener(::handleAddToListClick)
        binding.ivChangeMedia.setOnClickListener(::handleSwitchMediaClick)

        binding.ivSleepMode.setOnClickListener(::handleSleepModeClick)
        binding.playbackSpeedBtn.setOnClickListener(::handlePlaybackSpeedClick)

        // Routes the warning view's navigation action back through navigateToPackages.
        binding.premiumWarningView.premiumListener = this
        binding.premiumWarningView.showNoAdMessage()

        // Stays hidden until showNewSpotAnimation passes all of its checks.
        binding.ivNewSpot.visibility = View.GONE
        startStateCollection()
    }

    private fun startStateCollection() {
        stateJob = scope.launch {
            // A null value tints the sleep icon with the primary icon color, and any non-null
            // value uses the secondary one.
            PlayerManager.get().stateFlow.collect { playback ->
                if (playback == null) {
                    val typedValue = TypedValue()
                    // resolveAttribute follows references (true), and typedValue.data is then used
                    // as the color int.
                    context.theme.resolveAttribute(R.attr.fizyPrimaryIconColor, typedValue, true)
                    binding.ivSleepMode.setColorFilter(typedValue.data)
                } else {
                    val typedValue = TypedValue()
                    context.theme.resolveAttribute(R.attr.fizySecondaryIconColor, typedValue, true)
                    binding.ivSleepMode.setColorFilter(typedValue.data)
                }
            }
        }
    }

    private fun handleSongRadioClick(v: View) {
        if (!clickGuard.isBlocked()) listener?.onSongRadioClick()
    }

    private fun handleOptionsClick(v: View) {
        if (!clickGuard.isBlocked()) listener?.onOptionsClick()
    }

    private fun handleAddToListClick(v: View) {
        if (!clickGuard.isBlocked()) listener?.onAddToListClick()
    }

    private fun handleSwitchMediaClick(v: View) {
        if (!clickGuard.isBlocked()) listener?.onSwitchMediaClick()
    }

    private fun handleSleepModeClick(v: View) {
        if (!clickGuard.isBlocked()) listener?.onSleepModeClick()
    }

    private fun handlePlaybackSpeedClick(v: View) {
        if (!clickGuard.isBlocked()) listener?.onPlaybackSpeedClick()
    }

    /**
     * Returns early once UiStateHolder's count reaches 3, when song radio is disabled, during an
     * ad, or when the sheet is collapsed; for example, a count of 2 still lets one more pulse run.
     */
    private fun showNewSpotAnimation() {
        if (UiStateHolder.count() >= 3) return
        if (!binding.ivSongRadio.isEnabled) return
        if (adOn) return
        if (!expanded) return

        binding.ivNewSpot.visibility = View.VISIBLE

        // The badge grows from 0 to 1.2 over 200 ms, speeding up, then the collapse animator
        // settles it to 1 over 200 ms, slowing down: a 400 ms overshoot pulse in total.
        val expand = ValueAnimator.ofFloat(0f, 1.2f)
        expand.addUpdateListener { animation ->
            binding.ivNewSpot.scaleX = animation.animatedValue as Float
            binding.ivNewSpot.scaleY = animation.animatedValue as Float
        }
        expand.duration = 200
        expand.interpolator = AccelerateInterpolator()

        val collapse = ValueAnimator.ofFloat(1.2f, 1f)
        collapse.addUpdateListener { animation ->
            binding.ivNewSpot.scaleX = animation.animatedValue as Float
            binding.ivNewSpot.scaleY = animation.animatedValue as Float
        }
        collapse.duration = 200
        collapse.interpolator = DecelerateInterpolator()

        val animatorSet = AnimatorSet()
        // Makes the two animators run one after the other rather than at the same time.
        animatorSet.play(collapse).after(expand)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The count rises when the pulse starts, so a pulse cut short still counts toward
                // the cap of 3.
                UiStateHolder.increment()
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Sets adOn first, so later state updates are stored but not applied. Speed and sleep buttons
     * are also dimmed to 0.4 alpha.
     */
    private fun disableControlsForPremium() {
        adOn = true
        binding.ivChangeMedia.isEnabled = false
        binding.ivSongRadio.isEnabled = false
        binding.ivAdd.isEnabled = false
        binding.ivMoreOptions.isEnabled = false

        binding.playbackSpeedBtn.isEnabled = false
        binding.playbackSpeedBtn.alpha = 0.4f

        binding.ivSleepMode.isEnabled = false
        binding.ivSleepMode.alpha = 0.4f

        binding.premiumWarningView.visibility = View.VISIBLE
    }

    /**
     * Reenables buttons according to the stored mediaType. Type 3 keeps the four main buttons
     * disabled. Type 5 restores options, speed and sleep but not add. Other types enable add and
     * options only; for them, speed and sleep stay dimmed.
     */
    private fun enableControlsAfterPremium() {
        adOn = false
        binding.premiumWarningView.visibility = View.GONE

        when (mediaType) {
            3 -> {
                binding.ivChangeMedia.isEnabled = false
                binding.ivSongRadio.isEnabled = false
                binding.ivAdd.isEnabled = false
                binding.ivMoreOptions.isEnabled = false
            }

            5 -> {
                binding.ivAdd.isEnabled = false
                binding.ivMoreOptions.isEnabled = true
                binding.playbackSpeedBtn.isEnabled = true
                binding.playbackSpeedBtn.alpha = 1f

                binding.ivSleepMode.isEnabled = true
                binding.ivSleepMode.alpha = 1f
            }

            else -> {
                binding.ivAdd.isEnabled = true
                binding.ivMoreOptions.isEnabled = true
            }
        }
        // adOn is already false here, so the replayed states restore the change-media and song
        // radio buttons.
        relatedPlayerState?.run(::updateRelatedState)
        songRadioState?.run(::updateSongRadioState)
    }

    /**
     * Disables change-media with the unavailable icon; type 3 gives it an empty content
     * description. Add and options stay usable, and song radio is not touched.
     */
    private fun showVideoUnavailable() {
        if (adOn) return

        setChangeMediaButton(
            3, R.drawable.icon_player_video_unavailable, false
        )

        binding.ivAdd.isEnabled = true
        binding.ivMoreOptions.isEnabled = true
    }

    /**
     * For example, type 1 (song) offers switching to video and type 2 offers switching to song;
     * any other type gets an empty label.
     */
    private fun getSwitchButtonLabel(mediaType: Int): String = when (mediaType) {
        1 -> context.getString(R.string.switch_to_video_button_label)
        2 -> context.getString(R.string.switch_to_song_button_label)
        else -> ""
    }

    /**
     * Fuller lockdown than showVideoUnavailable: add, options and song radio are disabled too.
     * Type 0 gives the button an empty description.
     */
    private fun disableForVideoUnavailable() {
        if (adOn) return

        setChangeMediaButton(
            0, R.drawable.icon_player_video_unavailable, false
        )

        binding.ivAdd.isEnabled = false
        binding.ivMoreOptions.isEnabled = false
        binding.ivSongRadio.isEnabled = false
    }

    /**
     * Unlock path. Type 3 keeps media switching off, and type 5 only reenables options.
     */
    private fun updateControlsForMediaType(mediaType: Int) {
        if (adOn) return

        when (mediaType) {
            3 -> {
                setChangeMediaButton(mediaType, R.drawable.icon_player_video_unavailable, false)
            }

            5 -> {
                binding.ivMoreOptions.isEnabled = true
            }

            else -> {
                binding.ivSongRadio.isClickable = true
                // Follows the stored song radio state, and is enabled when none has arrived yet.
                binding.ivSongRadio.isEnabled = songRadioState?.enabled ?: true
                binding.ivAdd.isEnabled = true
                binding.ivMoreOptions.isEnabled = true
            }
        }
    }

    /**
     * Sets both clickable and enabled, so a disabled button neither takes taps nor shows as
     * active.
     */
    private fun setChangeMediaButton(mediaType: Int, @DrawableRes drawable: Int, enable: Boolean) {
        binding.ivChangeMedia.run {
            setImageResource(drawable)
            isClickable = enable
            isEnabled = enable
            contentDescription = getSwitchButtonLabel(mediaType)
        }
    }

    /**
     * A selected speed gets the primary icon color and an unselected one the secondary color; the
     * label always comes from the speed.
     */
    private fun updatePlaybackSpeed(speed: PlaybackSpeed) {
        if (speed.isSelected) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.fizyPrimaryIconColor, typedValue, true)
            binding.playbackSpeedBtn.setTextColor(typedValue.data)
        } else {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.fizySecondaryIconColor, typedValue, true)
            binding.playbackSpeedBtn.setTextColor(typedValue.data)
        }
        binding.playbackSpeedBtn.text = speed.label
    }

    private fun updateAdState(adState: AdState?) {
        // A null AdState or null adItems leaves the ad lock as it is.
        when (adState?.adItems?.isEnabled) {
            true -> disableControlsForPremium()
            false -> enableControlsAfterPremium()
            null -> Unit
        }
    }

    private fun updateRelatedState(state: TitledState) {
        relatedPlayerState = state
        if (adOn) return

        // Type 1 enables switching only when the title is non-empty, then forces song radio off.
        // Type 2 does not touch song radio. Other types are only stored.
        when (state.type) {
            1 -> {
                setChangeMediaButton(
                    state.type,
                    R.drawable.player_footer_video_drawable,
                    !state.title.isNullOrEmpty()
                )
                // This also overwrites songRadioState, so a later replay keeps song radio
                // disabled.
                updateSongRadioState(SongRadioState(false))
            }

            2 -> {
                setChangeMediaButton(
                    state.type,
                    R.drawable.player_footer_song_drawable,
                    !state.title.isNullOrEmpty()
                )
            }
        }
    }

    /**
     * The state is stored before the adOn check so it can be replayed after the ad. Enabling tries
     * the pulse, which is still subject to its checks; disabling hides the badge.
     */
    private fun updateSongRadioState(state: SongRadioState) {
        songRadioState = state
        if (adOn) return

        val enabled = state.enabled
        binding.ivSongRadio.isClickable = enabled
        binding.ivSongRadio.isEnabled = enabled

        if (enabled) {
            showNewSpotAnimation()
        } else {
            binding.ivNewSpot.visibility = View.GONE
        }
    }

    private fun updateMediaMetadata(metadata: MediaMetadataCompat?) {
        // The type is read as a Long from the metadata bundle and narrowed to Int. With no
        // metadata or bundle it becomes 0, which takes the default branch below.
        val mediaType = metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
        this.mediaType = mediaType

        if (mediaType == 3) {
            disableForVideoUnavailable()
        }

        // Every metadata change resets song radio to disabled until a new SongRadioState arrives.
        updateSongRadioState(SongRadioState(false))

        // Type 5 shows sleep mode and playback speed in place of song radio and media switch
        if (mediaType == 5) {
            // Type 5 replaces song radio and media switching with sleep mode and playback speed.
            binding.ivSleepMode.visibility = View.VISIBLE
            binding.ivSongRadio.visibility = View.GONE
            binding.ivAdd.isEnabled = false
            binding.ivChangeMedia.visibility = View.GONE
            binding.playbackSpeedBtn.visibility = View.VISIBLE
        } else if (mediaType == 3) {
            binding.ivSleepMode.visibility = View.GONE
            binding.ivSongRadio.visibility = View.VISIBLE
            binding.ivChangeMedia.visibility = View.VISIBLE
            binding.playbackSpeedBtn.visibility = View.GONE
        } else {
            binding.ivSleepMode.visibility = View.GONE
            binding.ivSongRadio.visibility = View.VISIBLE
            binding.ivAdd.isEnabled = true
            binding.ivChangeMedia.visibility = View.VISIBLE
            binding.playbackSpeedBtn.visibility = View.GONE
        }
    }

    /**
     * Branches are checked in order, so a state matching several types goes to the first one;
     * unmatched states are ignored.
     */
    override fun updateState(state: PlayerState) {
        when (state) {
            is MediaState -> updateMediaMetadata(state.metadata)
            is IdleState2 -> disableForVideoUnavailable()
            is UnavailableState -> showVideoUnavailable()
            is TitledState -> updateRelatedState(state)
            is AdState -> updateAdState(state)
            is SongRadioState -> updateSongRadioState(state)
            is SpeedState -> updatePlaybackSpeed(state.speed)
            else -> {}
        }
    }

    /**
     * The flag is set before the pulse, because showNewSpotAnimation returns early while it is
     * false.
     */
    override fun onBottomSheetExpanded() {
        expanded = true
        showNewSpotAnimation()
    }

    /**
     * Hides the badge right away and stops further pulses until the next expansion.
     */
    override fun onBottomSheetCollapsed() {
        expanded = false
        binding.ivNewSpot.visibility = View.GONE
    }

    /**
     * Slide progress has no effect on the footer.
     */
    override fun onBottomSheetSlide(slideOffset: Float) {

    }

    /**
     * Pager offset progress has no effect on the footer.
     */
    override fun animateWithPagerOffset(progress: Float) {

    }
}
