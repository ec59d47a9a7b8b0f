package app.story.player

import player.model.AnalyticsEvent
import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.document.type.PeltedorGroupItem
import app.document.type.StoryItem
import com.bumptech.glide.Glide
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.config.PeltedorConfig
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Full-screen player of one story group. Stories marked hidden are skipped. Each story runs for
 * its duration (DEFAULT_DURATION_MS when it has none), then the next one starts; after the last
 * one onGroupCompleted runs. A tap on the start third goes back, elsewhere forward; holding pauses.
 * A video story plays its video (paused and resumed with the story).
 * Events: Viewed when a story starts (the story counts as seen), Paused, Resumed, Complete when a
 * story runs to its end, Closed by the close button, Dismissed by back.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class DaldeLiaView(
    context: Context,
    val config: PeltedorConfig,
    private val tracker: EventTracker,
) : FrameLayout(context) {

    internal enum class PlayerState {
        Idle,
        Started,
        Paused
    }

    internal var playerState = PlayerState.Idle
        private set

    internal var peltedorGroupItem: PeltedorGroupItem? = null
        private set

    /** The group's stories that are shown. */
    internal var stories: List<StoryItem> = emptyList()
        private set

    internal var selectedIndex: Int = 0
        private set

    internal var selectedStoryItem: StoryItem? by ItemChangeObserver(this)

    internal var onGroupCompleted: () -> Unit = {}
    internal var onClosed: () -> Unit = {}

    /** Time left of the current story while it is paused or before it starts. */
    private var remainingMs = 0L
    private var startedAt = 0L
    private val completeAction = Runnable { onItemCompleted() }
    private val pauseAction = PauseAction(this)
    private val holdAction = Runnable {
        heldDown = true
        pauseAction.invoke()
    }
    private var heldDown = false

    internal val headerText = TextView(context).apply { setTextColor(Color.WHITE) }
    internal val progressText = TextView(context).apply { setTextColor(Color.WHITE) }
    /** The story's picture (image stories). */
    internal val mediaView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /** Where a video story's video is drawn, and its player (made for the first video story, released with the view). */
    internal val videoView = TextureView(context)
    internal var videoPlayer: ExoPlayer? = null
        private set
    internal val titleText = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 22f
        gravity = Gravity.CENTER
    }
    internal val closeButton = TextView(context).apply {
        text = "\u2715"
        textSize = 22f
        setTextColor(Color.WHITE)
        contentDescription = "close"
        setOnClickListener { close() }
    }

    init {
        setBackgroundColor(Color.BLACK)
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(progressText)
            addView(headerText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = 24 })
            addView(closeButton)
            setPadding(32, 32, 32, 32)
        }
        addView(mediaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(titleText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        setOnTouchListener { _, event -> onTouch(event) }
    }

    /**
     * Shows a group from the named story, or from its first story not seen yet (the first when all
     * are seen). Returns false when the group has no story to show.
     */
    fun show(group: PeltedorGroupItem, storyId: String?): Boolean {
        val visible = group.stories.filter(VisibleItemFilter)
        if (visible.isEmpty()) {
            return false
        }
        stop()
        peltedorGroupItem = group
        stories = visible
        headerText.text = group.title
        val named = storyId?.let { id -> visible.indexOfFirst { it.id == id } } ?: -1
        val index = when {
            named >= 0 -> named
            else -> visible.indexOfFirst { !it.seen }.takeIf { it >= 0 } ?: 0
        }
        select(index)
        return true
    }

    fun next() {
        if (selectedIndex + 1 < stories.size) {
            select(selectedIndex + 1)
        } else {
            stop()
            onGroupCompleted()
        }
    }

    /** Goes back one story; on the first story it starts that story again. */
    fun previous() {
        select(maxOf(selectedIndex - 1, 0))
    }

    fun pause() {
        if (playerState != PlayerState.Started) {
            return
        }
        removeCallbacks(completeAction)
        remainingMs = maxOf(remainingMs - (SystemClock.uptimeMillis() - startedAt), 0L)
        playerState = PlayerState.Paused
        videoPlayer?.pause()
        tracker.send(AnalyticsEvent.Paused, peltedorGroupItem, selectedStoryItem)
    }

    fun resume() {
        if (playerState != PlayerState.Paused) {
            return
        }
        tracker.send(AnalyticsEvent.Resumed, peltedorGroupItem, selectedStoryItem)
        videoPlayer?.play()
        run()
    }

    fun onSeekStarted() {
        pause()
    }

    fun onSeekEnded() {
        resume()
    }

    /** Stops the timer without an event, for example when the view is taken away. */
    fun stop() {
        removeCallbacks(completeAction)
        removeCallbacks(holdAction)
        playerState = PlayerState.Idle
        videoPlayer?.stop()
    }

    fun close() {
        tracker.send(AnalyticsEvent.Closed, peltedorGroupItem, selectedStoryItem)
        stop()
        onClosed()
    }

    /** Dismissal by the back button. */
    fun dismiss() {
        tracker.send(
            AnalyticsEvent.Dismissed,
            peltedorGroupItem,
            selectedStoryItem,
            payload = buildJsonObject { put("back_button_pressed", true) }
        )
        stop()
        onClosed()
    }

    /** Called by ItemChangeObserver when another story is selected: starts it. */
    fun onSelectedItemChanged() {
        val item = selectedStoryItem ?: return
        progressText.text = "${selectedIndex + 1}/${stories.size}"
        titleText.text = item.title
        val picture = item.mediaUrl?.takeIf { item.type == StoryType.Image }
        if (picture != null) {
            Glide.with(mediaView).load(picture).into(mediaView)
        } else {
            Glide.with(mediaView).clear(mediaView)
        }
        val video = item.mediaUrl?.takeIf { item.type == StoryType.Video }
        videoView.visibility = if (video != null) View.VISIBLE else View.INVISIBLE
        video?.let { playVideo(it) }
        item.seen = true
        peltedorGroupItem?.let { group ->
            group.seen = group.stories.filter(VisibleItemFilter).all { it.seen }
        }
        tracker.send(AnalyticsEvent.Viewed, peltedorGroupItem, item)
        remainingMs = item.duration?.takeIf { it > 0 } ?: DEFAULT_DURATION_MS
        run()
    }

    private fun select(index: Int) {
        stop()
        selectedIndex = index
        val item = stories[index]
        if (selectedStoryItem === item) {
            // The same story again: the observer sees no change, so start it here.
            onSelectedItemChanged()
        } else {
            selectedStoryItem = item
        }
    }

    private fun playVideo(url: String) {
        val player = videoPlayer ?: ExoPlayer.Builder(context).build().also {
            it.setVideoTextureView(videoView)
            videoPlayer = it
        }
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoPlayer?.release()
        videoPlayer = null
    }

    private fun run() {
        playerState = PlayerState.Started
        startedAt = SystemClock.uptimeMillis()
        removeCallbacks(completeAction)
        postDelayed(completeAction, remainingMs)
    }

    private fun onItemCompleted() {
        if (playerState != PlayerState.Started) {
            return
        }
        tracker.send(AnalyticsEvent.Complete, peltedorGroupItem, selectedStoryItem)
        next()
    }

    private fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                heldDown = false
                postDelayed(holdAction, HOLD_MS)
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(holdAction)
                if (heldDown) {
                    heldDown = false
                    resume()
                } else if (isStartSide(event.x)) {
                    previous()
                } else {
                    next()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(holdAction)
                resume()
            }
        }
        return true
    }

    private fun isStartSide(x: Float): Boolean {
        val third = width / 3f
        return if (layoutDirection == View.LAYOUT_DIRECTION_RTL) x > width - third else x < third
    }

    private companion object {
        const val DEFAULT_DURATION_MS = 5000L
        const val HOLD_MS = 300L
    }
}
