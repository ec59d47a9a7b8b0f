/*
 * Hosts the video TextureView and its overlay controls, and switches between a portrait layout
 * with a maximize button and a landscape layout with controls that show and hide themselves.
 * Player states arrive through updateState, which updates the title, subtitle and favorite icon
 * and then forwards each state to the controller and seek child views. The surface callback is
 * told about orientation requests and about the drawing surface being created or destroyed. In
 * landscape a shared Handler shows the controls on a tap and hides them again after 4000 ms. Each
 * new show cancels any pending hide first.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sysabex.gncplay.R
import databinding.PlayerVideoLayoutBinding
import bottomsheet.BottomSheetListener
import player.PlayerState
import kotlin.math.max
import kotlin.math.min

@StabilityInferred(parameters = 0)
class PlayerVideoContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), BottomSheetListener {

    /**
     * Inflating with attachToParent set to true adds the layout's children straight into this
     * ConstraintLayout.
     */
    private var binding: PlayerVideoLayoutBinding =
        PlayerVideoLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var surfaceCallback: SurfaceCallback? = null

    private var surfaceListener: SurfaceTextureHandler? = null

    /**
     * With no looper argument the Handler binds to the looper of the thread that builds the view.
     * Calling removeCallbacksAndMessages(null) on it drops every pending show and hide runnable at
     * once.
     */
    private var handler: Handler? = Handler()
    private var hideControlsRunnable: HideControlsRunnable? = HideControlsRunnable()
    private var showControlsRunnable: ShowControlsRunnable? = ShowControlsRunnable()

    var listener: PlayerTitleSubtitleView.PlayerActionListener? = null

    /**
     * Only applyOrientation sets this. It gates tap-to-show and pinch scaling, so both do nothing
     * in portrait.
     */
    private var isLandscape = false
    /**
     * Only a MediaState that carries metadata sets this, and nothing here clears it again. Until
     * then the favorite icon and seek view stay hidden even when the other controls are shown.
     */
    private var hasMetadata = false
    private var isPinching = false

    private val favoriteOnDescription: String =
        context.getString(R.string.removed_from_favorite_content_description)
    private val favoriteOffDescription: String =
        context.getString(R.string.added_to_favorite_content_description)

    init {
        binding.textureView.setOnClickListener { onVideoTapped() }
        binding.ivVideoMaximize.setOnClickListener { onMaximizeClicked() }
        binding.ivVideoMinimize.setOnClickListener { onMinimizeClicked() }
        binding.ivFavorite.setOnClickListener { onFavoriteClicked() }
        binding.playerSeekView.setFromVideoContainer(true)

        // Pinch zoom is wired once, when the view is built, and only on displays longer than 16:9.
        if (isWideScreen()) {
            setupPinchZoom()
        }
    }

    override fun animateWithPagerOffset(offset: Float) {
    }

    private fun onVideoTapped() {
        showControlsTemporarily()
    }

    private fun onMaximizeClicked() {
        surfaceCallback?.onOrientationChangeRequested(true)
    }

    private fun onMinimizeClicked() {
        surfaceCallback?.onOrientationChangeRequested(false)
    }

    private fun onFavoriteClicked() {
        // The tag holds the last status written by updateFavoriteIcon, so no click is reported
        // until a LikeStatusState has arrived. For statuses 3 and 4 the icon is not clickable, so
        // this never runs.
        binding.ivFavorite.tag?.let { state ->
            listener?.onLikeClick(state as Int)
        }
    }

    // True for screens longer than 16:9
    private fun isWideScreen(): Boolean {
        context?.let {
            val metrics = resources.displayMetrics
            val hp = metrics.heightPixels
            val wp = metrics.widthPixels
            // Dividing the long side by the short side gives the same ratio in either rotation.
            // For example, 2400x1080 gives 2.22, which counts as wide. 1920x1080 gives 1.777…,
            // which falls below 1.78, so an exact 16:9 screen is not wide.
            val ratio = if (wp > hp) wp.toFloat() / hp else hp.toFloat() / wp
            return ratio > 1.78
        }
        return false
    }

    // 1/3: liked, 2/4: not liked; 1/2 are clickable, 3/4 are not
    private fun updateFavoriteIcon(status: Int) {
        binding.ivFavorite.apply {
            when (status) {
                1 -> {
                    setImageResource(R.drawable.icon_player_favorite_on_white)
                    contentDescription = favoriteOnDescription
                    isClickable = true
                }
                3 -> {
                    setImageResource(R.drawable.icon_player_favorite_on_gray)
                    contentDescription = favoriteOnDescription
                    isClickable = false
                }
                2 -> {
                    setImageResource(R.drawable.icon_player_favorite_off_white)
                    contentDescription = favoriteOffDescription
                    isClickable = true
                }
                4 -> {
                    setImageResource(R.drawable.icon_player_favorite_off_gray)
                    contentDescription = favoriteOffDescription
                    isClickable = false
                }
            }
            // The tag is written even for a status outside 1 to 4. In that case the icon,
            // description and clickability keep their previous values, but a later click reports
            // the new number.
            tag = status
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupPinchZoom() {
        val scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

                // This starts at 1.0 and is refreshed from the view at the start of each pinch, so
                // a new pinch continues from the zoom the previous one left.
                private var currentScale = 1.0f

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    if (isLandscape) {
                        val factor = detector.scaleFactor
                        // The running scale is clamped to 1.0–1.2. For example, 1.1 × 1.2 = 1.32
                        // becomes 1.2, and 1.05 × 0.9 = 0.945 becomes 1.0. In portrait the scale
                        // is left untouched.
                        currentScale = max(1.0f, min(currentScale * factor, 1.2f))
                        binding.textureView.scaleX = currentScale
                        binding.textureView.scaleY = currentScale
                    }
                    return true
                }

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    // This re-reads scaleX because applyOrientation may have reset it to 1.0 since
                    // the last pinch.
                    currentScale = binding.textureView.scaleX
                    setPinching(true)
                    return super.onScaleBegin(detector)
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    // The pinch flag is cleared 300 ms after the gesture ends rather than at once.
                    Handler().postDelayed({
                        setPinching(false)
                    }, 300)
                }
            }
        )
        
        binding.textureView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            false // Pass touches to the TextureView for click handling
        }
    }

    fun setPinching(pinching: Boolean) {
        isPinching = pinching
    }

    /**
     * Wraps each new SurfaceTexture in a Surface and hands it to the callback. Only the available
     * and destroyed events are acted on.
     */
    class SurfaceTextureHandler(val callback: SurfaceCallback? = null) :
        TextureView.SurfaceTextureListener {

        private var surface: Surface? = null

        override fun onSurfaceTextureSizeChanged(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            callback?.sendSurfaceDestroyed()
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // returns.
            return true
        }

        override fun onSurfaceTextureAvailable(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            // Any Surface from an earlier texture is released before it is replaced, so only the
            // newest one stays alive.
            surface?.release()
            surface = Surface(surfaceTexture)
            callback?.sendSurfaceCreated(surface)
        }
    }

    fun setVideoAspectRatio(aspectRatio: Float) {
        binding.textureView.setAspectRatio(aspectRatio)
    }

    fun setSurfaceCallback(callback: SurfaceCallback) {
        this.surfaceCallback = callback
        surfaceListener = SurfaceTextureHandler(callback)
        binding.textureView.surfaceTextureListener = surfaceListener

        // A texture that already exists before the listener is set produces no availability event.
        // The handler is therefore called directly so the callback still receives a surface.
        if (binding.textureView.isAvailable) {
            surfaceListener?.onSurfaceTextureAvailable(
                binding.textureView.surfaceTexture!!,
                binding.textureView.width,
                binding.textureView.height
            )
        }
    }

    fun showControlsTemporarily() {
        // In portrait the controls stay hidden, so a tap does nothing.
        if (!isLandscape) return

        // Cancelling the pending hide first means each tap restarts the full 4000 ms countdown.
        // The show runnable schedules that countdown.
        handler?.removeCallbacksAndMessages(null)
        showControlsRunnable?.let { handler?.post(it) }
    }

    fun applyOrientation(config: Configuration?) {
        config?.let {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true
                setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.playerMusicControllerView.visibility = View.VISIBLE
                binding.titleSubtitleView.visibility = View.VISIBLE
                if (hasMetadata) {
                    binding.ivFavorite.visibility = View.VISIBLE
                    binding.playerSeekView.visibility = View.VISIBLE
                }
                binding.ivVideoMaximize.visibility = View.GONE
                binding.ivVideoMinimize.visibility = View.VISIBLE
                // In landscape the controls start visible and hide on their own after 4000 ms
                // unless a tap reposts them.
                handler?.postDelayed(hideControlsRunnable!!, 4000)
            } else {
                isLandscape = false
                // Returning to portrait removes any pinch zoom and cancels pending show and hide
                // runnables before hiding the landscape controls.
                binding.textureView.scaleX = 1.0f
                binding.textureView.scaleY = 1.0f
                handler?.removeCallbacksAndMessages(null)
                setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                binding.ivVideoMaximize.visibility = View.VISIBLE
                binding.ivVideoMinimize.visibility = View.GONE
                binding.playerMusicControllerView.visibility = View.GONE
                binding.playerSeekView.visibility = View.GONE
                binding.titleSubtitleView.visibility = View.GONE
                binding.ivFavorite.visibility = View.GONE
            }
        }
    }

    override fun onDetachedFromWindow() {
        binding.textureView.setOnClickListener(null)
        surfaceCallback = null
        surfaceListener = null
        // Pending runnables are cancelled so none of them runs against this view after it leaves
        // the window.
        handler?.removeCallbacksAndMessages(null)
        hideControlsRunnable = null
        showControlsRunnable = null
        super.onDetachedFromWindow()
    }

    /**
     * Implemented by the player host: it receives maximize or minimize requests and the lifecycle
     * of the rendering Surface.
     */
    interface SurfaceCallback {
        fun onOrientationChangeRequested(requestMaximize: Boolean)
        fun sendSurfaceCreated(surface: Surface?)
        fun sendSurfaceDestroyed()
    }

    fun setControllerListener(listener: PlayerMusicControllerView.PlayerControlListener?) {
        binding.playerMusicControllerView.setListener(listener)
        binding.playerSeekView.setSeekBarViewListener(listener)
    }

    /**
     * Only the state kinds matched below change this view. Every state, matched or not, is still
     * forwarded to both child views afterwards.
     */
    override fun updateState(state: PlayerState) {
        when (state) {
            is PlayerState.MediaState -> {
                state.mediaMetadata?.let { metadata ->
                    hasMetadata = true
                    binding.tvTitle.text = metadata.description.title ?: ""
                    binding.tvSubtitle.text = metadata.description.subtitle ?: ""
                }
            }

            is PlayerState.LikeStatusState -> {
                // A missing like status falls back to 2, which shows the white, clickable
                // not-liked icon.
                val status = state.likeStatus ?: 2
                updateFavoriteIcon(status)
            }

            is PlayerState.PausedState -> {
                // In portrait a pause hides the maximize button.
                if (!isLandscape) binding.ivVideoMaximize.visibility = View.GONE
            }
        }

        binding.playerMusicControllerView.updateState(state)
        binding.playerSeekView.updateState(state)
    }

    /**
     * Shows the overlay controls and then schedules their hiding. It is always posted through the
     * handler so that one cancel call can stop the whole cycle.
     */
    inner class ShowControlsRunnable : Runnable {
        override fun run() {
            binding.apply {
                playerMusicControllerView.visibility = View.VISIBLE
                titleSubtitleView.visibility = View.VISIBLE
                if (hasMetadata) {
                    ivFavorite.visibility = View.VISIBLE
                    playerSeekView.visibility = View.VISIBLE
                }
            }
            handler?.postDelayed(hideControlsRunnable!!, 4000)
        }
    }

    /**
     * Hides all four overlay controls. The maximize and minimize buttons keep their current
     * visibility.
     */
    inner class HideControlsRunnable : Runnable {
        override fun run() {
            binding.apply {
                playerMusicControllerView.visibility = View.GONE
                playerSeekView.visibility = View.GONE
                titleSubtitleView.visibility = View.GONE
                ivFavorite.visibility = View.GONE
            }
        }
    }
}
