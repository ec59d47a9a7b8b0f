/*
 * Hosts a texture surface for story video that scales the video to cover its box and pans it
 * toward a focal point, and hands the player either an HLS or a cached progressive source. bind
 * stores the video size and focal data and asks for layout; the inner view reads both on every
 * measure pass. hide fades the view out through a transition and clears that data, and the
 * transition listener later calls resetTextureView to put the texture view back. play does nothing
 * without a URL.
 */
package app.daldelia

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import app.cache.peltedor.VideoCacheFactory
import app.document.type.FocalData
import com.fentavio.peltedor.exoplayer2.common.MediaItem
import com.fentavio.peltedor.exoplayer2.core.e_2
import com.fentavio.peltedor.exoplayer2.hls.HlsMediaSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import kotlin.math.min
import mediasource.CacheMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import app.media.VideoSize

/**
 * Focal values are percentages of the scaled video, so 50 means its center.
 */
private const val DEFAULT_FOCAL_XY = 50F

internal class StoryVideoView(context: Context) : FrameLayout(context) {

    /**
     * Lazy, so the cache is only created the first time a non-HLS video is played.
     */
    private val videoCache by lazy {
        VideoCacheFactory(context, "Peltedor/4.12.1 (Linux;Android ${Build.VERSION.RELEASE}) Player/2.18.1")
    }

    private val textureView by lazy {
        VideoTextureView(context).apply {
            isEnabled = false
        }
    }

    internal var videoSize: VideoSize? = null
    internal var focalData: FocalData? = null

    init {
        // Left gravity makes the translations set in onMeasure count from the left edge.
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.LEFT
        })
    }

    inner class VideoTextureView(context: Context) : TextureView(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Translations are reset first so the fallback measure paths keep no offset from an
            // earlier video.
            translationX = 0F
            translationY = 0F
            try {
                val currentVideoSize = videoSize
                if (currentVideoSize == null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    return
                }
                val maxWidth =
                    min(MeasureSpec.getSize(widthMeasureSpec).toFloat(), measuredWidth.toFloat())
                val maxHeight =
                    min(MeasureSpec.getSize(heightMeasureSpec).toFloat(), measuredHeight.toFloat())

                // Taking the larger scale fills both axes and crops the overflow; e.g. a 1920x1080
                // video in a 1080x1920 box scales by 1.78 to about 3413x1920.
                val scaleFit =
                    maxOf(maxWidth / currentVideoSize.width, maxHeight / currentVideoSize.height) *
                        (focalData?.focalZoom ?: 1F)
                val fitWidth = currentVideoSize.width * scaleFit
                val fitHeight = currentVideoSize.height * scaleFit

                val sampledFocalData = focalData
                val focalX = sampledFocalData?.focalX?.toFloat() ?: DEFAULT_FOCAL_XY
                val focalY = sampledFocalData?.focalY?.toFloat() ?: DEFAULT_FOCAL_XY

                // In that example a centered focal point gives videoX = 540 - 1706.7 = -1166.7.
                val videoX = (maxWidth / 2 - fitWidth * focalX / 100)
                val videoY = (maxHeight / 2 - fitHeight * focalY / 100)

                // Clamping keeps the video edges outside the box: x stays within [1080 - 3413, 0],
                // so a focal x of 0 gives 540, which is clamped to 0.
                val translationX = videoX.coerceAtMost(0F).coerceAtLeast(maxWidth - fitWidth)
                val translationY = videoY.coerceAtMost(0F).coerceAtLeast(maxHeight - fitHeight)

                this.translationX = translationX
                this.translationY = translationY

                setMeasuredDimension(fitWidth.toInt(), fitHeight.toInt())
            } catch (ignored: Exception) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    fun hide() {
        (parent as? ViewGroup)?.let { container ->
            TransitionManager.beginDelayedTransition(container, androidx.transition.c_2().apply {
                W(400L)
                b(this@StoryVideoView)
                a(RemoveVideoListener(this@StoryVideoView))
            })
            isVisible = false
        }
        // Cleared so the next measure falls back to the default until bind runs again.
        videoSize = null
        focalData = null
    }

    fun bind(videoSize: VideoSize?, focalData: FocalData?) {
        this.videoSize = videoSize
        this.focalData = focalData
        // Triggers onMeasure again so the new size and focal point take effect.
        textureView.requestLayout()
    }

    fun play(player: e_2?, videoUrl: String?) {
        if (videoUrl == null) {
            return
        }
        // Made visible again because hide leaves the view invisible.
        isVisible = true
        val userAgent = "Peltedor/4.12.1 (Linux;Android ${Build.VERSION.RELEASE}) Player/2.18.1"
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
            setUserAgent(userAgent)
        }
        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        val uri = videoUrl.toUri()
        val mediaItem = MediaItem.fromUri(uri)

        // This holds the whole URL path, so "m3u8" anywhere in it selects the HLS source.
        val lastPathSegment = uri.path
        val mediaSource: MediaSource =
            if (lastPathSegment != null && lastPathSegment.contains("m3u8")) {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            } else {
                val factory =
                    CacheMediaSourceFactory.Builder(videoCache.dataSourceFactory.value)
                factory.createMediaSource(mediaItem)
            }

        player?.c(0F)
        player?.d(mediaSource)
        player?.prepare()
        player?.q(textureView)
        player?.j(true)
    }

    fun resetTextureView() {
        // The view is removed before being added again, since a view with a parent cannot be
        // added.
        removeView(textureView)
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.LEFT
        })
    }
}
