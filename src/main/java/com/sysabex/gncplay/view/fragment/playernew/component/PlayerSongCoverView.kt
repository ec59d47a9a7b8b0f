/*
 * Runs the player's song cover area: it loads cover art, swaps the cover for ad views while an ad
 * plays, and shows lyrics in a RecyclerView that slides over the cover. Player events arrive
 * through updateState, which routes media, ad, lyrics-availability, like-status and expand states
 * to private handlers that share mutable flags such as adOn, isSyncMode and currentLine. Lyrics
 * come from a cached lyricsResult or, when none is cached, from a listener fetch whose result
 * returns through onLyricsLoaded. For synced lyrics a coroutine on the Main dispatcher collects
 * playback progress and moves the highlight line by line; it is cancelled on detach and restarted
 * on reattach. Touches on the cover, the lyrics list and the lyrics button each go through their
 * own GestureDetector.
 */
package com.sysabex.gncplay.view.fragment.playernew.component


import com.sysabex.gncplay.util.FizyUtils
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.player.PlayerStateHolder
import com.sysabex.model.lyrics.Lyrics
import com.sysabex.model.lyrics.LyricsResult
import lyrics.LyricsType
import viewbinding.PlayerSongCoverBinding
import bottomsheet.BottomSheetListener
import playerui.LyricsAdapter
import playerui.PagerOffsetListener
import playerui.PlayerStateListener
import media.MediaUrlProvider
import playerstate.LyricsSyncer
import playerstate.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import adcache.ViewCache
import java.lang.ref.Reference

@SuppressLint("ClickableViewAccessibility")
class PlayerSongCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    BottomSheetListener,
    PagerOffsetListener,
    PlayerStateListener {

    /**
     * Set once in init; the binding getter dereferences it with !!, so any access before inflation
     * throws.
     */
    private var viewBinding: PlayerSongCoverBinding? = null
    /**
     * Setting the callback also hands it to adSkipCounterView, so that child receives the same
     * callback instance.
     */
    var songCoverViewCallback: SongCoverCallback? = null
        set(value) {
            field = value
            binding.adSkipCounterView.setSongCoverViewCallback(value)
        }
    private val binding get() = viewBinding!!

    /**
     * lazy takes the factory as its initializer, so the animator resource is inflated on the first
     * read of animator and that one instance is reused afterwards; the getter therefore never
     * yields null despite its nullable type.
     */
    private val lazyAnimator = lazy(LyricAnimatorFactory(context))

    val animator: Animator?
        get() = lazyAnimator.value

    /**
     * Inflates the layout attached to this view, then wires three GestureDetectors; each touch
     * listener below feeds its events to one detector.
     */
    init {
        viewBinding = PlayerSongCoverBinding.inflate(LayoutInflater.from(context), this, true)

        // A single tap on the lyrics list asks the listener for full-screen lyrics; with no
        // listener nothing happens.
        val singleTapGestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        listener?.onShowLyricsFullScreen()
                        return true
                    }
                })

        // A double tap on the cover plays the favorite animation only when isMediaType2 is true,
        // and calls onLikeClick only when likeStatus is 2, which is also the default when a
        // LikeStatusState carries null.
        val likeDoubleTapGestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        if (!isMediaType2)
                            return true

                        showFavoriteAnimation()
                        if (likeStatus == 2) {
                            songCoverViewCallback?.onLikeClick(2)
                        }
                        return true
                    }
                })

        // The lyrics button toggles the panel on a single tap, choosing show or hide by whether
        // lyricContent is currently GONE.
        val lyricsTapGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (binding.lyricContent.visibility == GONE) {
                    showLyrics()
                } else {
                    hideLyrics()
                }
                return true
            }
        })

        // Returning true consumes every touch on the cover, so the cover gets no other touch
        // handling.
        binding.cover.setOnTouchListener { view, event ->
            likeDoubleTapGestureDetector.onTouchEvent(event)
            return@setOnTouchListener true
        }

        binding.lyricContent.setOnTouchListener { view, event ->
            singleTapGestureDetector.onTouchEvent(event)
            // Returning false lets the RecyclerView still receive the event, so scrolling and
            // dragging keep working while taps are detected.
            return@setOnTouchListener false
        }

        binding.lyricsBtn.setOnTouchListener { view, event ->
            lyricsTapGestureDetector.onTouchEvent(event)
            return@setOnTouchListener true
        }
    }

    /**
     * Shrinks expandIView from full to half size while fading it to transparent, both over 250 ms
     * in parallel; its visibility is left to hideLyrics.
     */
    private fun animateCoverOut() {
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.50f).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                binding.expandIView.scaleX = value
                binding.expandIView.scaleY = value
            }
            duration = 250
        }

        val alphaAnimator = ObjectAnimator.ofFloat(binding.expandIView, "alpha", 0f).apply {
            duration = 250
        }

        AnimatorSet().apply {
            playTogether(scaleAnimator, alphaAnimator)
        }.start()
    }

    /**
     * Reverse of animateCoverOut: grows expandIView from half to full size and fades it to opaque
     * over 250 ms; the scale always starts from 0.5, whatever the current size.
     */
    private fun animateCoverIn() {
        val scaleAnimator = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                binding.expandIView.scaleX = value
                binding.expandIView.scaleY = value
            }
            duration = 250
        }

        val alphaAnimator = ObjectAnimator.ofFloat(binding.expandIView, "alpha", 1f).apply {
            duration = 250
        }

        AnimatorSet().apply {
            playTogether(scaleAnimator, alphaAnimator)
        }.start()
    }

    /**
     * Pop on ivFavorite: scale 0.5 to 1.2 accelerating for 200 ms, 1.2 to 1.0 decelerating for 200
     * ms, then after a further 500 ms a 200 ms fade out, about 1.1 s in total.
     */
    private fun animateFavorite() {
        // Scale up
        val scaleAnimatorUp = ValueAnimator.ofFloat(0.5f, 1.2f).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                binding.ivFavorite.scaleX = value
                binding.ivFavorite.scaleY = value
            }
            duration = 200
            interpolator = AccelerateInterpolator()
        }

        // Settle back to normal size
        val scaleAnimatorDown = ValueAnimator.ofFloat(1.2f, 1.0f).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                binding.ivFavorite.scaleX = value
                binding.ivFavorite.scaleY = value
            }
            duration = 200
            interpolator = DecelerateInterpolator()
        }

        val alphaAnimator = ObjectAnimator.ofFloat(binding.ivFavorite, "alpha", 0f).apply {
            startDelay = 500
            duration = 200
            interpolator = DecelerateInterpolator()
        }

        AnimatorSet().apply {
            // The two after() calls chain the animators as up, then down, then fade.
            play(alphaAnimator).after(scaleAnimatorDown)
            play(scaleAnimatorDown).after(scaleAnimatorUp)
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // Restoring alpha to 1 while hiding the view means the next showFavoriteAnimation
                // only has to make it visible again.
                override fun onAnimationEnd(animation: Animator) {
                    binding.ivFavorite.alpha = 1f
                    binding.ivFavorite.visibility = GONE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Opens the panel: shows the list, progress indicator and expandIView, runs the cover-in and
     * slide-up animations and marks the button active, then either redisplays the cached result or
     * asks the listener to fetch.
     */
    private fun showLyrics() {
        binding.lyricContent.setNestedScrollingEnabled(true)
        binding.lyricProgress.visibility = VISIBLE
        binding.lyricContent.visibility = VISIBLE
        binding.expandIView.visibility = VISIBLE
        animateCoverIn()
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_up)
        binding.lyricContent.startAnimation(anim)
        binding.lyricsBtn.showActiveState()
        // The let block ends with displayLyrics, which returns Unit, so the elvis branch runs only
        // when lyricsResult is null.
        lyricsResult?.let {
            listener?.onShowLyricsOnMaxiPlayer()
            displayLyrics(it)
        } ?: listener?.onFetchLyrics()
    }

    /**
     * Runs the slide-down and cover-out animations; the list and expandIView are hidden only after
     * the slide's duration so the animation stays visible, while the adapter, nested scrolling,
     * warning, button and progress are cleared at once.
     */
    private fun hideLyrics() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_down)
        binding.lyricContent.startAnimation(anim)
        animateCoverOut()
        // Handler() binds to the calling thread's Looper and runs the block after anim.duration
        // milliseconds.
        Handler().postDelayed({
            binding.lyricContent.visibility = GONE
            binding.expandIView.visibility = GONE
            binding.lyricContent.adapter = null
        }, anim.duration)
        binding.premiumWarning.visibility = GONE
        binding.lyricContent.isNestedScrollingEnabled = false
        // With the adapter null, syncLyricsLine returns early and stops moving the highlight until
        // lyrics are displayed again.
        binding.lyricContent.adapter = null
        binding.lyricsBtn.showInactiveState()
        binding.lyricProgress.visibility = GONE
    }

    /**
     * Undoes setAdItems: shows the song cover, hides the ad views, clears adOn and only then
     * restores the lyrics button from mHasLyrics, because setLyricsButtonVisible ignores calls
     * while adOn is true.
     */
    private fun resetAdViews() {
        val view = binding
        view.cover.visibility = VISIBLE
        view.adCover.visibility = GONE
        view.companionView.visibility = GONE
        val childView = view.companionView.getChildAt(0)
        // Only a first child other than adCover is removed here; the shared ad container is
        // detached separately below.
        if (childView != null && childView.id != R.id.adCover) {
            view.companionView.removeView(childView)
        }
        view.adSkipCounterView.visibility = GONE
        view.adPodInfoTView.visibility = GONE
        adOn = false
        setLyricsButtonVisible(mHasLyrics)
        // The container comes from a cache as a Reference, so get() may yield null, and then
        // nothing is removed.
        val ref: Reference<ViewGroup?>? = ViewCache.adContainerRef()
        val adsContainer: ViewGroup? = ref?.get()
        adsContainer?.let {
            view.companionView.removeView(adsContainer)
        }
    }

    /**
     * Cleared on detach; while null, full-screen taps and lyrics fetch requests are dropped.
     */
    var listener: LyricsActionListener? = null
    /**
     * True between a drag start and the next idle state; syncLyricsLine skips auto-scrolling
     * meanwhile.
     */
    private var isDragging = false
    /**
     * Pixel offset for scrollToPositionWithOffset, set by scrollToCenterOnLayout after the first
     * layout of a synced display; 0 until then.
     */
    private var scrollOffset = 0
    /**
     * Lateinit because addScrollListener creates it; its isInitialized check removes the previous
     * instance before adding a new one.
     */
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * Taken from lyricsResult in displayLyrics; syncLyricsLine sets highlighted flags on its lines
     * before notifying the adapter.
     */
    private var lyrics: Lyrics? = null
    /**
     * Cached for the current media so showLyrics can skip a fetch; resetLyricsState clears it on
     * media change.
     */
    private var lyricsResult: LyricsResult? = null
    /**
     * True only while synced lyrics are shown; gates progress handling in startLyricsSync and
     * decides whether onAttachedToWindow restarts the sync.
     */
    private var isSyncMode = false
    private var isSnippet = false
    private var syncer: LyricsSyncer? = null
    /**
     * While true, setLyricsButtonVisible ignores every call, freezing the lyrics button during
     * ads.
     */
    var adOn = false
    /**
     * Last value from HasLyricsState, replayed by resetAdViews when an ad ends.
     */
    var mHasLyrics = false
    /**
     * Derived from the media type in the metadata bundle, or forced true by UnavailableState;
     * gates the double-tap favorite.
     */
    private var isMediaType2 = false

    private var lyricsJob: Job? = null
    /**
     * Index of the highlighted line in lyrics.lines, or -1 when none is highlighted.
     */
    private var currentLine = -1

    /**
     * Updated by LikeStatusState with null mapped to 2.
     */
    var likeStatus = 2

    /**
     * Shows the button by restarting the shared animator on it, or hides it with zero scale; in
     * both branches the animator is stripped of listeners, ended and cancelled first, so a running
     * animation is stopped before the new state is applied.
     */
    private fun setLyricsButtonVisible(isVisible: Boolean) {
        if (adOn)
            return

        if (isVisible) {
            binding.lyricsBtn.visibility = VISIBLE
            animator?.removeAllListeners()
            animator?.end()
            animator?.cancel()
            animator?.setTarget(binding.lyricsBtn)
            animator?.start()
        } else {
            animator?.removeAllListeners()
            animator?.end()
            animator?.cancel()
            binding.lyricsBtn.visibility = GONE
            binding.lyricsBtn.scaleX = 0.0f
            binding.lyricsBtn.scaleY = 0.0f
        }
    }

    /**
     * Cancels the progress collector and drops the syncer, highlight index, sync flag and cached
     * result, so the next media item starts without lyrics.
     */
    private fun resetLyricsState() {
        lyricsJob?.cancel()
        syncer = null
        currentLine = -1
        isSyncMode = false
        lyricsResult = null
    }

    private fun showFavoriteAnimation() {
        binding.ivFavorite.visibility = VISIBLE
        animateFavorite()
    }

    /**
     * Main dispatcher, because the collector touches views. Cancelled on detach and replaced on
     * attach.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Ignores null metadata. Otherwise closes an open panel, hides the button and clears lyrics
     * state before reading the new item; the button returns only on a HasLyricsState or when an ad
     * ends.
     */
    private fun onMediaChanged(mediaMetadata: MediaMetadataCompat?) {
        mediaMetadata?.let { media ->
            if (binding.lyricContent.visibility == VISIBLE) {
                hideLyrics()
            }
            setLyricsButtonVisible(false)
            resetLyricsState()

            // The media type is read as a Long extra and defaults to 0 without a bundle; only
            // types 2, 3 and 5 update the premium ribbon and cover art, so other types keep the
            // previous image.
            val mediaType = media.bundle?.getLong("extra.media.type")?.toInt() ?: 0
            if (mediaType == 2 || mediaType == 3 || mediaType == 5) {
                if (media.bundle.getLong("extra_media_is_exclusive") == 1L) {
                    binding.premiumRibbonImage.visibility = VISIBLE
                } else {
                    binding.premiumRibbonImage.visibility = GONE
                }
                loadCoverImage(media)
            }
            // Recomputed with the same default, so for example a type 3 item sets isMediaType2 to
            // false and the double tap no longer triggers the favorite.
            isMediaType2 = (media.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 2
        }
    }

    /**
     * Single entry point for player events; unlisted states are ignored, and ExpandedState opens
     * lyrics only when the panel is closed, so repeated expand events do not replay the open
     * animation.
     */
    override fun updateState(playerState: PlayerState) {
        when (playerState) {
            is PlayerState.MediaState -> {
                onMediaChanged(playerState.metadata)
            }
            is PlayerState.AdState -> {
                onAdState(playerState)
            }
            is PlayerState.HasLyricsState -> {
                mHasLyrics = playerState.hasLyrics
                setLyricsButtonVisible(mHasLyrics)
            }
            is PlayerState.LikeStatusState -> {
                likeStatus = playerState.likeStatus ?: 2
            }
            is PlayerState.UnavailableState -> {
                isMediaType2 = true
            }
            is PlayerState.ExpandedState -> {
                if (binding.lyricContent.visibility == GONE) {
                    showLyrics()
                }
            }
            else -> {}
        }
    }

    /**
     * Requires lyrics and lyricsResult.lyrics.lines to be non-null, or the !! throws. Turns on
     * sync mode, builds a syncer, starts the progress collector, then installs a sync-mode
     * adapter, hides the progress indicator, tracks dragging and measures the centering offset.
     */
    private fun startSyncedLyrics() {
        isSyncMode = true
        syncer = LyricsSyncer(lyrics!!)
        startLyricsSync()
        binding.lyricContent.adapter = LyricsAdapter(lyricsResult!!.lyrics?.lines!!, isSyncMode)
        binding.lyricProgress.visibility = GONE
        addScrollListener()
        scrollToCenterOnLayout()
    }

    /**
     * Replaces any earlier listener so repeated synced displays do not stack listeners; settling
     * is not handled, so after a fling isDragging stays true until the list goes idle.
     */
    private fun addScrollListener() {
        if (::scrollListener.isInitialized) binding.lyricContent.removeOnScrollListener(scrollListener)
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isDragging = false
                    }
                }
            }
        }
        binding.lyricContent.addOnScrollListener(scrollListener)
    }

    /**
     * Receives the result of the fetch that showLyrics requested.
     */
    override fun onLyricsLoaded(lyricsResult: LyricsResult) {
        displayLyrics(lyricsResult)
    }

    override fun onHideLyrics() {
        hideLyrics()
    }

    override fun animateWithPagerOffset(offset: Float) {
        // do nothing
    }

    /**
     * Shows every line with no highlighting or progress tracking; throws if lyricsResult or its
     * lyrics is null.
     */
    private fun showPlainLyrics() {
        isSyncMode = false
        binding.lyricContent.adapter = LyricsAdapter(lyricsResult?.lyrics!!.lines, isSyncMode)
    }

    /**
     * Caches the result, gives the list a fresh LinearLayoutManager and picks a mode from the type
     * string; a null type installs no adapter, and valueOf throws for a string naming no
     * LyricsType constant.
     */
    private fun displayLyrics(lyrics: LyricsResult) {
        lyricsResult = lyrics
        this.lyrics = lyrics.lyrics
        binding.lyricContent.layoutManager = LinearLayoutManager(context)

        lyrics.type?.let { type ->
            when (LyricsType.valueOf(type)) {
                LyricsType.SYNC -> startSyncedLyrics()
                // SNIPPET shows the premium warning above plain lyrics; any other non-sync type
                // shows plain lyrics alone.
                LyricsType.SNIPPET -> {
                    isSnippet = true
                    binding.premiumWarning.visibility = VISIBLE
                    binding.premiumWarning.showWarning()
                    showPlainLyrics()
                }
                else -> {
                    showPlainLyrics()
                }
            }
        }

        binding.lyricProgress.visibility = GONE
    }

    /**
     * Cancels the previous collector before launching a new one in scope, so one job follows
     * progress at a time; null emissions and those outside sync mode are skipped.
     */
    private fun startLyricsSync() {
        lyricsJob?.cancel()
        lyricsJob = scope.launch {
            PlayerStateHolder.progressFlow()
                    .collect {
                        if (it != null && isSyncMode)
                            syncLyricsLine(it.position)
                    }
        }
    }

    private fun syncLyricsLine(seek: Long) {
        if (syncer == null || binding.lyricContent.adapter == null) return

        val newLine = syncer!!.findLineIndex(seek.toInt())
        // With -1 the old highlight is cleared and the list returns to the top unless the user is
        // dragging. currentLine is reset to -1.
        if (newLine == -1) {
            if (currentLine >= 0) {
                lyrics?.lines!![currentLine].highlighted = false
                binding.lyricContent.adapter?.notifyItemChanged(currentLine)
                if (!isDragging) {
                    (binding.lyricContent.layoutManager as LinearLayoutManager).scrollToPosition(0)
                }
                currentLine = -1
            }
        } else if (currentLine != newLine) {
            if (currentLine >= 0) {
                lyrics?.lines!![currentLine].highlighted = false
                binding.lyricContent.adapter?.notifyItemChanged(currentLine)
            }
            lyrics?.lines!![newLine].highlighted = true
            binding.lyricContent.adapter?.notifyItemChanged(newLine)
            if (!isDragging) {
                (binding.lyricContent.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(newLine, scrollOffset)
            }
            currentLine = newLine
        }
    }

    /**
     * Measures once after the next layout, removing itself first. With a 1000 px list and a 100 px
     * first row the offset is (1000 - 100 - 400) / 2 = 250; with no rows yet it is (1000 - 180) /
     * 2 = 410.
     */
    private fun scrollToCenterOnLayout() {
        val vto = binding.lyricContent.viewTreeObserver
        // Registers only on a live observer; otherwise scrollOffset keeps its previous value.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.lyricContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Offset used to keep the active line near the vertical center
                    scrollOffset = if (binding.lyricContent.getChildAt(0) != null) {
                        (binding.lyricContent.height - binding.lyricContent.getChildAt(0).height - 400) / 2
                    } else {
                        (binding.lyricContent.height - 180) / 2
                    }
                }
            })
        }
    }

    /**
     * A null adItems or null adActive matches neither branch and changes nothing; when the ad
     * ends, its metadata is applied as a media change before the ad views are torn down.
     */
    private fun onAdState(adState: PlayerState.AdState) {
        if (adState.adItems?.adActive == true) {
            setAdItems(adState.adItems)
        } else if (adState.adItems?.adActive == false) {
            onMediaChanged(adState.metadata)
            resetAdViews()
        }
    }

    /**
     * Hides the lyrics button before setting adOn, since the call would be ignored afterwards.
     * Swaps the cover for the ad views, shows index over count (ad 2 of 3 reads 2/3) and moves the
     * shared ad container into companionView.
     */
    private fun setAdItems(adItems: ImaAdItems?) {
        val view = binding
        setLyricsButtonVisible(false)

        adOn = true
        view.premiumRibbonImage.visibility = GONE
        view.cover.visibility = GONE
        view.adCover.visibility = VISIBLE
        view.companionView.visibility = VISIBLE
        view.adSkipCounterView.visibility = VISIBLE
        view.adSkipCounterView.setAdItems(adItems)
        view.adPodInfoTView.visibility = VISIBLE
        view.adPodInfoTView.text = "${adItems?.adIndex}/${adItems?.adCount}"
        val ref: Reference<ViewGroup?>? = ViewCache.adContainerRef()
        val adsContainer: ViewGroup? = ref?.get()
        adsContainer?.let {
            // A View can have only one parent, so the container is detached from its current
            // parent before addView.
            adsContainer.parent?.let {
                (it as ViewGroup).removeView(adsContainer)
            }
            view.companionView.addView(adsContainer)
        }
    }

    override fun onBottomSheetSlide(slideOffset: Float) {
        // do nothing
    }

    override fun onBottomSheetExpanded() {
        // do nothing
    }

    /**
     * Hides the panel at once, without animations and without clearing the adapter, so
     * syncLyricsLine can keep updating highlights while it is hidden.
     */
    override fun onBottomSheetCollapsed() {
        binding.lyricContent.visibility = GONE
        binding.expandIView.visibility = GONE
        binding.premiumWarning.visibility = GONE
        binding.lyricsBtn.showInactiveState()
    }

    /**
     * A scope cancelled on detach is replaced by a new Main-dispatcher scope, and the collector
     * restarts if synced lyrics were showing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
            if (isSyncMode) startLyricsSync()
        }
    }

    /**
     * Cancelling the scope ends the progress collector; the listener is dropped, so the host must
     * set it again after reattaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        listener = null
        scope.cancel()
    }

    /**
     * Builds the image URL from the metadata image path, asks MediaUrlProvider for a cached URL
     * keyed with the cache id, and loads it with Glide at high priority as RGB_565, with
     * icon_player_song on error and a 150 ms cross-fade.
     */
    @SuppressLint("WrongConstant")
    private fun loadCoverImage(mediaMetadata: MediaMetadataCompat?) {
        if (mediaMetadata != null) {
            val imageId = mediaMetadata.getString("extra.media.unique.cache.id")
            val imageUrl = FizyUtils.getCodedValue(mediaMetadata.getString("extra.media.image.path"), 640)

            val options = RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .k()
                    .error(R.drawable.icon_player_song)
                    .priority(Priority.HIGH)

            Glide.with(binding.cover.context)
                    .load(MediaUrlProvider.getInstance().getCachedUrl(imageUrl, imageId))
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(150))
                    .into(binding.cover)
        }
    }

    /**
     * Fetch is requested when nothing is cached, the maxi-player call when cached lyrics are
     * shown, and full screen on a single tap on the lyrics list.
     */
    interface LyricsActionListener {
        fun onFetchLyrics()
        fun onShowLyricsOnMaxiPlayer()
        fun onShowLyricsFullScreen()
    }

    /**
     * skipAd is not called in this class, which only hands the callback to adSkipCounterView;
     * onLikeClick comes from the cover double tap, always with 2.
     */
    interface SongCoverCallback {
        fun skipAd()
        fun onLikeClick(likeStatus: Int)
    }
}
