/*
 * Shows the mini player: a ViewPager of queue items, a play/pause button with a live buffering
 * spinner, a seek bar, forward and next buttons and a warning icon, all driven by PlayerState
 * values passed to updateState. QueueUpdated builds a fresh QueuePagerAdapter, MediaState restyles
 * the view, scrolls to the playing item and restarts progress collection, and AdState swaps ad
 * pages in or out. Seek bar progress comes from PlayerStateHolder events collected in a coroutine
 * scope tied to window attachment. User page changes go out through MiniPlayerListener, while
 * programmatic scrolls detach the page listener.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.player.PlayerEvent
import com.sysabex.gncplay.player.PlayerStateHolder
import com.sysabex.gncplay.player.QueueIndexFinder
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.util.AppThemeHolder
import com.sysabex.gncplay.util.LocaleUtils
import com.sysabex.model.shouldForceShuffle
import databinding.PlayerMiniBinding
import appconfig.AppConfigHolder
import playerstate.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import queuepager.QueuePagerAdapter

/**
 * The class adds itself as page listener only in scrollPagerTo, so pages are reported only after a
 * first programmatic scroll.
 */
class PlayerMiniView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), ViewPager.OnPageChangeListener {
    private val binding = PlayerMiniBinding.inflate(LayoutInflater.from(context), this, true)
    private val gestureDetector: GestureDetector
    /**
     * Last active ad items, used to skip repeated ad updates and handed to each new adapter; null
     * while no ad is showing.
     */
    private var adItems: ImaAdItems? = null

    /**
     * Refreshed from every state carrying metadata; types 3 and 5 change the controls and swiping
     * below.
     */
    var mediaType = 0
    /**
     * Pager index last selected or scrolled to, which onPageSelected compares against.
     */
    var currentPosition = 0
    var miniPlayerListener: MiniPlayerListener? = null
    /**
     * The scope is cancelled on detach and replaced on attach, where a started collection starts
     * again.
     */
    var scope = CoroutineScope(Dispatchers.Main)
    /**
     * Non-null once any collection has started, which onAttachedToWindow uses to decide whether to
     * restart it.
     */
    private var progressJob: Job? = null

    init {
        binding.seekBar.setPadding(0, 0, 0, 0)
        binding.ivWarning.setOnClickListener { miniPlayerListener?.onWarningIconClick() }
        binding.ivPlayPause.setOnClickListener { miniPlayerListener?.onMiniPlayerPlayPauseClicked() }

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                miniPlayerListener?.onMiniPlayerTapped()
                return true
            }
        })
    }

    private fun startProgressCollection() {
        // Each call replaces the previous collector, which runs until replaced or the scope is
        // cancelled.
        progressJob?.cancel()
        progressJob = scope.launch {
            PlayerStateHolder.events()
                .collect(PlayerProgressCollector(this@PlayerMiniView))
        }
    }

    override fun onPageSelected(position: Int) {
        val previous = currentPosition

        // Moving from page 2 to 3 gives 0, from 3 to 2 gives 1, and reselecting the same page
        // gives 2.
        val selectDirection = when {
            previous < position -> 0
            previous > position -> 1
            else -> 2
        }

        currentPosition = position
        miniPlayerListener?.onMiniPlayerPageSelected(selectDirection)
    }

    private fun onPagerTouch(metadata: MediaMetadataCompat?, event: MotionEvent): Boolean {
        // Every event reaches the detector first, so a tap is still reported even when the swipe
        // is blocked.
        gestureDetector.onTouchEvent(event)

        // Consuming the touch keeps the pager from being swiped.
        val limitSwipe = (AppConfigHolder.config().isShuffleEnabled &&
            metadata != null &&
            shouldForceShuffle(
                metadata
                    .bundle
                    .getLong("extra_media_is_shuffleType", 0)
                    .toInt()
            )) ||
            adItems?.isAdActive == true || mediaType == 5

        // Swipes are blocked for force-shuffle items when shuffle is enabled in config, while an
        // ad is active, or for media type 5; metadata is the value captured when setPager last
        // ran.
        return limitSwipe
    }

    private fun applyThemeBackground(mediaType: Int) {
        // Only media type 1 follows dark mode; every other type uses the tertiary background.
        if (mediaType == 1) {
            if (AppThemeHolder.current().isDarkMode) {
                val value = TypedValue()
                context.theme
                    .resolveAttribute(R.attr.fizyTertiaryBgColor, value, true)
                setBackgroundColor(value.data)
            } else {
                val value = TypedValue()
                context.theme
                    .resolveAttribute(R.attr.fizyOpacityColor, value, true)
                setBackgroundColor(value.data)
            }
        } else {
            val color = TypedValue()
            context.theme
                .resolveAttribute(R.attr.fizyTertiaryBgColor, color, true)
            setBackgroundColor(color.data)
        }
    }

    private fun applyBufferingState(mediaType: Int) {
        // Type 3 shows the buffering spinner instead of the button; the pause icon is still set so
        // it is right once the button is shown again.
        if (mediaType == 3) {
            binding.ivPlayPause.visibility = GONE
            binding.pbBufferLive.visibility = VISIBLE
        } else {
            binding.pbBufferLive.visibility = GONE
        }

        val contentDescription = context.getString(R.string.content_desc_pause)
        binding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
        binding.ivPlayPause.contentDescription = contentDescription
    }

    private fun refreshPagerAdapter(playerState: PlayerState) {
        if (playerState.metadata() != null) {
            // Posted so the adapter is changed after pending pager work; metadata is read again
            // when the post runs.
            binding.viewPager.post {
                binding.viewPager.adapter?.let {
                    (it as QueuePagerAdapter).updateItem(
                        playerState.metadata(),
                        binding.viewPager.currentItem
                    )
                }
            }
        }
    }

    private fun scrollToQueueItem(queueIndex: Int, usCall: Boolean) {
        // Returns without scrolling when there is no queue or the index is outside it.
        val queue = QueueManager.currentQueue() ?: return
        val queueItem = queue.getOrNull(queueIndex) ?: return
        // The item is matched by media id to its position in QueueManager.queueItems(), and that
        // position is used as the pager index.
        val printedIndex = QueueIndexFinder.indexOf(
            QueueManager.queueItems(),
            queueItem.description.mediaId ?: ""
        )

        binding.viewPager.post { scrollPagerTo(printedIndex, usCall) }
    }

    private fun scrollPagerTo(printedIndex: Int, usCall: Boolean) {
        // The listener is removed so this scroll does not reach onPageSelected, and
        // currentPosition is set first so the next user swipe is compared against the new page.
        binding.viewPager.removeOnPageChangeListener(this)
        currentPosition = printedIndex
        binding.viewPager.setCurrentItem(printedIndex, usCall)
        binding.viewPager.addOnPageChangeListener(this)
    }

    private fun showPlayIcon() {
        val contentDescription = context.getString(R.string.content_desc_play)

        binding.pbBufferLive.visibility = GONE
        binding.ivPlayPause.visibility = VISIBLE
        binding.ivPlayPause.setImageResource(R.drawable.icon_playertv_play)
        binding.ivPlayPause.contentDescription = contentDescription
    }

    private fun showPauseIcon() {
        val contentDescription = context.getString(R.string.content_desc_pause)

        binding.pbBufferLive.visibility = GONE
        binding.ivPlayPause.visibility = VISIBLE
        binding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
        binding.ivPlayPause.contentDescription = contentDescription
    }

    private fun updateAdState(adItems: ImaAdItems?) {
        when (adItems?.isAdActive) {
            // New ad items are applied only when none are stored or they differ from the stored
            // ones, so repeated ad states do not rebuild the pages.
            true -> if (this.adItems == null || this.adItems!!.differsFrom(adItems)) {
                this.adItems = adItems
                binding.viewPager.post { showAds(adItems) }
            }

            false -> {
                // Clearing the stored items lets the next active ad apply even if it matches the
                // previous one.
                this.adItems = null
                binding.viewPager.post { clearAds() }
            }

            null -> {}
        }
    }

    private fun clearAds() {
        binding.viewPager.adapter?.let {
            (it as QueuePagerAdapter).setAds(-1, null)
            // Notifying after setAds makes the pager rebuild its pages.
            it.notifyDataSetChanged()
        }
    }

    private fun showAds(adItems: ImaAdItems?) {
        binding.viewPager.adapter?.let {
            // The ad is placed at the page currently shown.
            val targetIndex = binding.viewPager.currentItem
            (it as QueuePagerAdapter).setAds(
                targetIndex,
                adItems
            )
            it.notifyDataSetChanged()
        }
    }

    private fun setQueue(
        queue: List<MediaSessionCompat.QueueItem>,
        metadata: MediaMetadataCompat?
    ) {
        // Without metadata the queue is ignored and the old adapter stays.
        metadata?.let {
            // The adapter gets its own copy, so later changes to the passed list do not reach it.
            val removeQueueItems = ArrayList(queue)
            val pagerAdapter = QueuePagerAdapter(context, removeQueueItems, adItems)
            binding.viewPager.setAdapter(pagerAdapter)

            val mediaId = metadata.description?.mediaId ?: ""

            if (!TextUtils.isEmpty(mediaId)) {
                val index = QueueIndexFinder.indexOf(queue, metadata.description?.mediaId ?: "")

                // -1 means the playing id is not in the queue, and no scroll happens.
                if (index != -1) {
                    scrollPagerTo(index, false)
                }
            }
        }
    }

    private fun updateSeekBarVisibility(mediaType: Int) {
        if (mediaType == 3) {
            binding.seekBar.visibility = GONE
        } else {
            binding.seekBar.visibility = VISIBLE
        }
    }

    private fun updateControls(playerState: PlayerState) {
        playerState.metadata()?.let {
            // The warning appears only when this streamable flag matches and no local copy is
            // found for the media id.
            val isLive = it.getLong("extra_media_is_streamable") == 99020L
            val mediaId = it.description.mediaId
            binding.ivWarning.visibility =
                if (isLive && LocaleUtils.findLocalMedia(mediaId) == null) VISIBLE else GONE

            val mediaType = it.bundle?.getLong("extra.media.type")?.toInt() ?: 0
            // Forward and next buttons show only for type 5, the same type that blocks pager
            // swipes.
            if (mediaType == 5) {
                binding.forwardIBtn.visibility = VISIBLE
                binding.nextIBtn.visibility = VISIBLE
            } else {
                binding.forwardIBtn.visibility = GONE
                binding.nextIBtn.visibility = GONE
            }
        }
    }

    private fun setPager(metadata: MediaMetadataCompat?) {
        // Runs on every MediaState, so the touch listener checks the newest metadata and progress
        // collection is restarted each time.
        binding.viewPager.setOnTouchListener { _: View?, event: MotionEvent ->
            return@setOnTouchListener onPagerTouch(metadata, event)
        }
        binding.forwardIBtn.setOnClickListener { miniPlayerListener?.forward() }
        binding.nextIBtn.setOnClickListener { miniPlayerListener?.skipToNext() }

        startProgressCollection()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled scope cannot launch again, so a new one replaces it; collection restarts
        // only if it had been started before.
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
            if (progressJob != null) startProgressCollection()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the progress collector, so no seek bar updates arrive while detached.
        scope.cancel()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun updateState(updatedData: PlayerState) {
        val metadata = updatedData.metadata()

        // mediaType is set before the switch, so the branches below and later PlayingState calls
        // without metadata use the latest known type.
        metadata?.let {
            mediaType = it.bundle.getLong("extra.media.type").toInt()
        }
        when (updatedData) {
            is PlayerState.QueueUpdated -> {
                setQueue(updatedData.queue(), updatedData.metadata())
            }

            is PlayerState.MediaState -> {
                applyThemeBackground(mediaType)
                updateSeekBarVisibility(mediaType)
                updatedData.metadata()?.let {
                    // The playing index comes from metadata, and the pager scroll is not animated.
                    scrollToQueueItem(it.getLong("extra.playing.media.index").toInt(), false)
                }
                updateControls(updatedData)
                setPager(updatedData.metadata())
            }

            is PlayerState.PlayingState -> {
                // Uses the type stored from the last state that carried metadata.
                applyBufferingState(mediaType)
            }

            is PlayerState.PausedState -> {
                showPauseIcon()
            }

            is PlayerState.IdleState, is PlayerState.ReadyState -> {
                showPlayIcon()
            }

            is PlayerState.AdState -> {
                updateAdState(updatedData.adItems())
            }

            is PlayerState.MetadataChanged -> {
                refreshPagerAdapter(updatedData)
            }

            is PlayerState.ShuffleModeChanged -> {
                scrollToQueueItem(updatedData.queueIndex(), false)
            }

            else -> {
                // no-op
            }
        }
    }


    interface MiniPlayerListener {
        fun onMiniPlayerTapped()
        fun onMiniPlayerPlayPauseClicked()
        fun forward()
        fun skipToNext()
        fun onWarningIconClick()
        fun onMiniPlayerPageSelected(selectedPageDirection: Int)
    }

    /**
     * Runs on the main dispatcher of the view's scope, so it may touch views directly.
     */
    private class PlayerProgressCollector(
        private val view: PlayerMiniView
    ) : FlowCollector<PlayerEvent?> {
        override suspend fun emit(value: PlayerEvent?) {
            value?.let { event ->
                view.binding.seekBar.max = event.duration().toInt()
                view.binding.seekBar.progress = event.position().toInt()
            }
        }
    }
}
