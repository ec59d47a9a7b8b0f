/*
 * Builds one story-group tile from a binding: a thumbnail card with image, video and gradient
 * layers, an avatar with a story border, an optional pin and a badge, all sized from
 * BadgeSettings. The init block lays out each piece once. populateView then rebinds content each
 * time it is called: it clears earlier Glide loads, restores the cover and scale, and loads the
 * thumbnail and avatar. Border, pin, title and badge styling are applied once the avatar load
 * succeeds or fails, or at once when the cover is hidden. playVideo, stopVideo and fadeInCover
 * share fadeAnimator and pulseAnimator, which showCover and resetScale end and clear.
 */
package app.daldelia

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import app.databinding.DaldeLiaViewBinding
import app.document.type.CoverPosition
import app.document.type.FocalData
import app.document.type.DaldeLiaPinIcon
import app.document.type.DaldeLiaPinPosition
import app.document.type.StoryItem
import app.media.VideoSize
import app.util.ContextDrawables
import app.screen.TextViewUtils
import app.view.FocalTransformation
import app.view.DaldeLiaBorderView
import app.view.ViewUtils
import com.fentavio.peltedor.R
import com.fentavio.peltedor.DaldeLia
import com.fentavio.peltedor.DaldeLiaAnimation
import com.fentavio.peltedor.exoplayer2.core.e_2
import com.fentavio.peltedor.util.ui.STRCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import A6.q_2
import H6.E_2
import Q6.l_2
import y6.a_2
import y6.g_2

/**
 * The view is built only in code with a settings argument, so the standard XML inflation
 * constructors are not provided.
 */
@SuppressLint("ViewConstructor")
internal class DaldeLiaView2(
    context: Context,
    val settings: BadgeSettings,
) : BaseDaldeLiaView(context) {

    /**
     * Inflated without a parent; the root is attached at the end of init with the frame width and
     * height from settings.
     */
    private val binding = DaldeLiaViewBinding.inflate(LayoutInflater.from(context))

    /**
     * The distance between the border and the group icon.
     */
    private val borderDistance = settings.border.distance()

    /**
     * The thickness of the border.
     */
    private val borderThickness = settings.border.thickness()

    /**
     * Corner radius is the border size minus the inset to the border's centre line, clamped at
     * zero. For example, size 30, distance 2 and thickness 4 give 30 - (2 + 2) = 26; a size of 3
     * gives a negative value, so the radius is 0 and populateView skips the rounded-corner
     * transform for the avatar.
     */
    private val avatarCornerRadius = maxOf(settings.border.size() - (borderDistance + borderThickness * 0.5f), 0f).toInt()

    /**
     * Transparent card without elevation whose corner radius comes from the thumbnail settings;
     * layoutThumbnail stacks the image, video and gradient layers inside it.
     */
    private val thumbnailCardView: STRCardView by lazy {
        STRCardView(context).apply {
            cardElevation = 0f
            radius = settings.thumbnail.thumbnailRadius.toFloat()
            setCardBackgroundColor(Color.TRANSPARENT)
        }
    }
    /**
     * MATRIX scale type draws the bitmap through the view's image matrix rather than fitting it,
     * so the bitmap produced by the transformations in populateView is not rescaled by the view.
     */
    private val thumbnailIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.MATRIX
        }
    }
    /**
     * Starts hidden; playVideo hands it the player and path, and stopVideo and fadeInCover call
     * hide on it.
     */
    private val thumbnailVideoView: StoryVideoView by lazy {
        StoryVideoView(context).apply {
            visibility = View.GONE
        }
    }
    /**
     * The gradient runs from transparent to black toward the cover side. Top gives BOTTOM_TOP, so
     * the dark end is at the top; any other position darkens the bottom. At 40% alpha it covers
     * the third of the thumbnail that layoutThumbnail gives it.
     */
    private val thumbnailGradientView: FrameLayout by lazy {
        FrameLayout(context).apply {
            background = GradientDrawable(
                if (settings.thumbnail.coverPosition == CoverPosition.Top) {
                    GradientDrawable.Orientation.BOTTOM_TOP
                } else {
                    GradientDrawable.Orientation.TOP_BOTTOM
                },
                intArrayOf(Color.TRANSPARENT, Color.BLACK)
            ).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
            alpha = 0.4f
        }
    }
    /**
     * Clips the avatar image to avatarCornerRadius over the media background colour.
     */
    private val avatarCardView: STRCardView by lazy {
        STRCardView(context).apply {
            cardElevation = 0f
            radius = avatarCornerRadius.toFloat()
            setCardBackgroundColor(settings.media.cardBackgroundColor)
        }
    }
    private val peltedorIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.MATRIX
        }
    }

    // Story border around user icon.
    private val peltedorIconBorder: DaldeLiaBorderView by lazy {
        // The second argument is true only when the configured animation is Disabled; populateView
        // also resets the theme on every bind.
        DaldeLiaBorderView(
            context,
            settings.media.animation == DaldeLiaAnimation.Disabled,
        ).apply {
            _borderDistance = borderDistance
            _borderThickness = borderThickness
            _borderRadius = settings.media.borderRadius
        }
    }
    /**
     * Holds the avatar card and its border centred on top of each other, so a single visibility
     * change shows or hides the whole avatar.
     */
    private val groupIconWrapper: FrameLayout by lazy {
        FrameLayout(context)
    }
    private val pinIcon: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    /**
     * Sits in badgeContainer; applyGroupStyle binds it with the group's badge style and a null
     * bind hides it.
     */
    private val badgeView: DaldeLiaBadgeView by lazy {
        DaldeLiaBadgeView(context, settings)
    }

    /**
     * Null when there is no group item or no selected index; getOrNull also gives null for an
     * out-of-range index, such as index 5 with three stories.
     */
    private val currentStory: StoryItem?
        get() {
            val selectedIndex = this.peltedorGroupItem?.selectedIndex() ?: return null
            return this.peltedorGroupItem?.stories?.getOrNull(selectedIndex)
        }
    private val iconPath: String?
        get() = this.peltedorGroupItem?.iconUrl()

    /**
     * Falls back from the story's thumbnail to its image, then to the group icon.
     */
    private val thumbnailIconPath: String?
        get() = this.currentStory?.thumbnailUrl
            ?: this.currentStory?.imageUrl
            ?: this.iconPath

    /**
     * The story's video is used only when that story has an image URL. Otherwise a story with a
     * thumbnail URL yields no video, and anything else uses the group's video. For example, a
     * story with image and video gives its video; a story with only a thumbnail gives null; no
     * current story gives the group's videoUrl.
     */
    private val thumbnailVideoPath: String?
        get() {
            return this.currentStory?.takeIf { it.imageUrl != null }?.videoUrl
                ?: when {
                    this.currentStory?.thumbnailUrl != null ->
                        null
                    else ->
                        this.peltedorGroupItem?.videoUrl
                }
        }

    /**
     * Infinite scale animation on thumbnailIcon; resetScale ends it and clears it.
     */
    private var pulseAnimator: Animator? = null
    /**
     * The latest alpha animation on videoContainer; showCover ends it and clears it.
     */
    private var fadeAnimator: Animator? = null


    /**
     * The layout steps fill the binding's containers before the root is added. styleTitle runs
     * here before any bind, and resolveTextColor accepts a null group.
     */
    init {
        layoutThumbnail()
        layoutVideo()
        styleTitle()
        layoutAvatar()
        layoutPinIcon()
        addBadgeView()

        addView(binding.root, LayoutParams(settings.frame.width(), settings.frame.height()))
    }

    private fun addBadgeView() {
        // The badge wraps its content inside badgeContainer.
        val titleHolderParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        binding.badgeContainer.addView(badgeView, titleHolderParam)
    }

    /**
     * The card is inset on each side by the border distance plus half its thickness, so its edge
     * meets the border's inner line. For example, media 60, distance 2 and thickness 4 give 60 - 2
     * * (2 + 2) = 52. The border is added after the card, so it draws on top at full media size.
     */
    private fun layoutAvatar() {
        avatarCardView.addView(peltedorIcon)

        val containerWidth = settings.media.width - 2 * (borderDistance + (borderThickness * 0.5f))
        val containerHeight = settings.media.height - 2 * (borderDistance + (borderThickness * 0.5f))
        groupIconWrapper.addView(
            avatarCardView,
            LayoutParams(containerWidth.toInt(), containerHeight.toInt()).apply {
                gravity = Gravity.CENTER
            }
        )

        groupIconWrapper.addView(peltedorIconBorder, LayoutParams(settings.media.width, settings.media.height).apply {
            gravity = Gravity.CENTER
        })
        peltedorIconBorder.let { view ->
            view.setAvatarBackgroundColor(Color.TRANSPARENT)
        }

        // Clears the container so the wrapper is its only child, placed at index 0.
        binding.avatarContainer.removeAllViews()
        binding.avatarContainer.addView(
            groupIconWrapper,
            0,
            ViewGroup.LayoutParams(settings.media.width, settings.media.height)
        )
    }

    /**
     * LEFT and RIGHT are used instead of START and END, so the pin keeps the same side in
     * right-to-left layouts.
     */
    @SuppressLint("RtlHardcoded")
    private fun layoutPinIcon() {
        // Stays hidden until applyGroupStyle decides whether the group shows a pin.
        binding.pinContainer.visibility = View.GONE

        // Picks the drawable for the configured icon and tints it with the pin tint; if the
        // drawable cannot be loaded, pinResource is null.
        val pinResource = when (settings.media.pinIcon) {
            DaldeLiaPinIcon.Pin -> R.drawable.st_pin_pin_icon
            DaldeLiaPinIcon.Star -> R.drawable.st_pin_star_icon
        }.let {
            ContextDrawables.getDrawable(context, it)?.let {
                DrawableCompat.setTint(it, settings.media.pinTint)
                it
            }
        }
        pinIcon.run {
            setImageDrawable(pinResource)
            background = ViewUtils.createBackground(
                this@DaldeLiaView2,
                settings.media.pinRadius,
                settings.media.pinColor
            )
            // Padding is 15% of the pin size, truncated: size 20 gives 3 px, and size 24 gives
            // 3.6, truncated to 3.
            val pinPadding = (settings.media.pinSize * 0.15f).toInt()
            setPadding(
                pinPadding,
                pinPadding,
                pinPadding,
                pinPadding
            )
        }
        binding.pinContainer.removeAllViews()
        binding.pinContainer.addView(
            pinIcon,
            LayoutParams(settings.media.pinSize, settings.media.pinSize).apply {
                setMargins(0, 0, 0, 0)
                // Gravity is built in two passes. This pass sets the vertical gravity and vertical
                // margin; the next ORs in the horizontal part. For example, TopRight gives TOP or
                // RIGHT, with topMargin = offset.y and rightMargin = offset.x. Centre rows and
                // columns keep the zero margins set above.
                when (settings.media.pinPosition) {
                    DaldeLiaPinPosition.TopLeft,
                    DaldeLiaPinPosition.TopCenter,
                    DaldeLiaPinPosition.TopRight -> {
                        gravity = Gravity.TOP
                        topMargin = settings.media.pinOffset.y.toInt()
                    }
                    DaldeLiaPinPosition.CenterLeft,
                    DaldeLiaPinPosition.CenterCenter,
                    DaldeLiaPinPosition.CenterRight -> {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    DaldeLiaPinPosition.BottomLeft,
                    DaldeLiaPinPosition.BottomCenter,
                    DaldeLiaPinPosition.BottomRight -> {
                        gravity = Gravity.BOTTOM
                        bottomMargin = settings.media.pinOffset.y.toInt()
                    }
                }
                when (settings.media.pinPosition) {
                    DaldeLiaPinPosition.TopLeft,
                    DaldeLiaPinPosition.CenterLeft,
                    DaldeLiaPinPosition.BottomLeft -> {
                        gravity = gravity or Gravity.LEFT
                        leftMargin = settings.media.pinOffset.x.toInt()
                    }
                    DaldeLiaPinPosition.TopCenter,
                    DaldeLiaPinPosition.CenterCenter,
                    DaldeLiaPinPosition.BottomCenter -> {
                        gravity = gravity or Gravity.CENTER_HORIZONTAL
                    }
                    DaldeLiaPinPosition.TopRight,
                    DaldeLiaPinPosition.CenterRight,
                    DaldeLiaPinPosition.BottomRight -> {
                        gravity = gravity or Gravity.RIGHT
                        rightMargin = settings.media.pinOffset.x.toInt()
                    }
                }
            }
        )
    }

    /**
     * The layers stack in order: image, then video over it, then the gradient on top. Each fills
     * the thumbnail size except the gradient, which takes 33% of its height; for example, height
     * 150 gives 49.
     */
    private fun layoutThumbnail() {
        settings.run {
            thumbnailCardView.addView(
                thumbnailIcon,
                LayoutParams(
                    thumbnail.thumbnailWidth,
                    thumbnail.thumbnailHeight,
                )
            )
            thumbnailCardView.addView(
                thumbnailVideoView,
                LayoutParams(
                    thumbnail.thumbnailWidth,
                    thumbnail.thumbnailHeight,
                )
            )
            thumbnailCardView.addView(
                thumbnailGradientView,
                LayoutParams(
                    thumbnail.thumbnailWidth,
                    (thumbnail.thumbnailHeight * 0.33f).toInt(),
                ).apply {
                    // Only Top pins the gradient to the top; Center and Bottom both put it at the
                    // bottom.
                    gravity = if (settings.thumbnail.coverPosition == CoverPosition.Top) {
                        Gravity.TOP
                    } else {
                        Gravity.BOTTOM
                    }
                }
            )
            binding.thumbnailContainer.addView(
                thumbnailCardView,
                LayoutParams(
                    thumbnail.thumbnailWidth,
                    thumbnail.thumbnailHeight,
                )
            )
        }
    }

    /**
     * Aligns the video container to the cover position, gives it the media width and insets it by
     * contentInset above and below. This only applies when the container's current params are of
     * this view's LayoutParams type.
     */
    private fun layoutVideo() {
        binding.videoContainer.layoutParams = (binding.videoContainer.layoutParams as? LayoutParams)?.also { params ->
            params.gravity = when (settings.thumbnail.coverPosition) {
                CoverPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                CoverPosition.Center -> Gravity.CENTER
                CoverPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            params.width = settings.media.width
            params.topMargin = settings.thumbnail.contentInset
            params.bottomMargin = settings.thumbnail.contentInset
        }
    }

    /**
     * Applies the badge text settings, with the size in pixels. setLines fixes both minimum and
     * maximum lines to one count, and the minLines and maxLines assignments after it override
     * both. The top margin is set only when the title sits in a LinearLayout.
     */
    private fun styleTitle() {
        binding.titleView.apply {
            visibility = if (settings.media.badge.visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            typeface = settings.media.badge.typeface
            gravity = settings.media.badge.gravity
            textAlignment = TEXT_ALIGNMENT_GRAVITY
            setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.media.badge.textSize)
            lineHeight = settings.media.badge.lineHeight.toInt()
            setTextColor(resolveTextColor(peltedorGroupItem?.daldeLia()))
            setLines(settings.media.badge.lines)
            this.includeFontPadding = false
            this.minLines = settings.media.badge.minLines
            this.maxLines = settings.media.badge.maxLines

            TextViewUtils.applyTextDefaults(this)

            this.layoutParams = (this.layoutParams as? LinearLayout.LayoutParams)?.also {
                it.topMargin = settings.media.titleMarginTop
            }
        }
    }

    /**
     * The theme is reapplied before anything else, so a reused view picks up the current animation
     * setting.
     */
    override fun populateView(daldeLia: DaldeLia?) {
        peltedorIconBorder.setTheme(settings.media.animation)
        // cancel pending image loads
        Glide.with(context.applicationContext).clear(peltedorIcon)
        Glide.with(context.applicationContext).clear(thumbnailIcon)
        // reset status
        showCover()
        resetScale()

        // An earlier bind with the cover hidden may have left the wrapper INVISIBLE, so each bind
        // makes it visible again first.
        groupIconWrapper.visibility = View.VISIBLE

        // early return for ui cleanup
        if (daldeLia == null) {
            // reset title
            binding.titleView.text = ""

            // reset border
            peltedorIconBorder.setBorderColor(listOf(Color.TRANSPARENT, Color.TRANSPARENT))

            // hide pin
            binding.pinContainer.visibility = View.INVISIBLE

            // The badge is hidden here because applyGroupStyle, which would bind it, is skipped
            // for a null group.
            badgeView.hide()
            return
        }

        // update title
        binding.titleView.text = daldeLia.title

        // thumbnail icon
        Glide.with(context.applicationContext)
            .load(this.thumbnailIconPath)
            .apply(
                if (settings.thumbnail.thumbnailRadius > 0) {
                    // The thumbnail uses default focal data. The radius transform is added only
                    // when the thumbnail radius is positive.
                    RequestOptions.bitmapTransform(
                        g_2(
                            FocalTransformation(FocalData()),
                            E_2(settings.thumbnail.thumbnailRadius),
                        )
                    )
                } else {
                    RequestOptions.bitmapTransform(
                        g_2(
                            FocalTransformation(FocalData()),
                        )
                    )
                }
            )
            .listener(ThumbnailLoadListener())
            .into(thumbnailIcon)

        // Hide the group icon when it is turned off in the settings.
        if (!settings.thumbnail.coverVisible) {
            groupIconWrapper.visibility = View.INVISIBLE
            // No avatar load runs on this path, so no listener will apply the style; it is applied
            // directly.
            applyGroupStyle(daldeLia)
            return
        }

        // group icon
        Glide.with(context.applicationContext)
            .load(this.iconPath)
            .apply(
                if (avatarCornerRadius > 0) {
                    // The avatar uses the group icon's focal data. The corner transform is added
                    // only when the computed radius is positive.
                    RequestOptions.bitmapTransform(
                        g_2(
                            FocalTransformation(peltedorGroupItem?.iconInfo?.focal),
                            E_2(avatarCornerRadius),
                        )
                    )
                } else {
                    RequestOptions.bitmapTransform(
                        g_2(
                            FocalTransformation(peltedorGroupItem?.iconInfo?.focal),
                        )
                    )
                }
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: q_2?,
                    model: Any?,
                    target: l_2<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide's target handle the failure. Group style is still
                    // applied so the previous group's style does not remain.
                    this@DaldeLiaView2.applyGroupStyle(daldeLia)
                    return false
                }

                override fun onResourceReady(
                    drawable: Drawable?,
                    model: Any?,
                    target: l_2<Drawable>?,
                    dataSource: a_2?,
                    isFirstResource: Boolean
                ): Boolean {
                    this@DaldeLiaView2.applyGroupStyle(daldeLia)
                    // Returning false lets Glide set the loaded drawable into peltedorIcon as
                    // usual.
                    return false
                }
            })
            .into(peltedorIcon)
    }

    /**
     * A seen group uses the seen colours. An unseen group uses its own unseen colours when it has
     * any, and otherwise the settings' unseen colours. The last colour is repeated once, so [red,
     * blue] becomes [red, blue, blue].
     */
    private fun applyGroupStyle(daldeLia: DaldeLia) {
        // update border color after resource ready
        when (daldeLia.seen) {
            true -> settings.media.seenBorderColors
            else -> daldeLia.style?.borderUnseenColors?.toList()?.takeIf { it.isNotEmpty() }
                ?: settings.media.unseenBorderColors
        }.let { colors ->
            peltedorIconBorder.setBorderColor(
                (colors + listOf(colors.last())).toList()
            )
        }

        // update pin visibility
        binding.pinContainer.visibility = if (settings.media.showPin &&
            (peltedorGroupItem?.hasPin == true && peltedorGroupItem?.iconInfo?.pin == null)
        ) {
            // The pin shows only when the settings allow pins and the group has a pin while its
            // icon info carries none.
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.titleView.visibility = if (settings.media.badge.visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The title colour is set again because styleTitle ran before this group was bound.
        binding.titleView.setTextColor(resolveTextColor(daldeLia))

        // The badge is rebound on every style pass, with the group's badge style or null.
        badgeView.bind(daldeLia.style?.badge)
    }

    /**
     * A seen group gets the seen colour. An unseen or null group gets the style's unseen text
     * colour when set, and otherwise the default colour.
     */
    private fun resolveTextColor(daldeLia: DaldeLia?): Int {
        return if (daldeLia?.seen == true) {
            settings.media.seenTextColor
        } else {
            daldeLia?.style?.textUnseenColor
                ?: settings.media.defaultTextColor
        }
    }

    override fun showPulse() {
        startPulse()
    }

    override fun startBorderAnimation() {
        peltedorIconBorder.startAnimation()
    }

    /**
     * Clears the animating flag and then notifies the border's animation listener, if one is set.
     */
    override fun stopBorderAnimation() {
        peltedorIconBorder.isAnimating = false
        peltedorIconBorder.animationListener?.onStop()
    }

    /**
     * Ending the infinite pulse stops it, but the last scale it applied can stay on the icon, so
     * the scale is forced back to 1 after end as well as before.
     */
    private fun resetScale() {
        thumbnailIcon.scaleX = 1f
        thumbnailIcon.scaleY = 1f
        pulseAnimator?.end()
        pulseAnimator = null
        thumbnailIcon.scaleX = 1f
        thumbnailIcon.scaleY = 1f
    }

    override fun resetIconScale() {
        resetScale()
    }

    /**
     * Ends any running fade and then forces the cover holder to full opacity, so a fade stopped
     * halfway does not leave it partly transparent.
     */
    private fun showCover() {
        fadeAnimator?.end()
        fadeAnimator = null
        binding.coverHolder.visibility = View.VISIBLE
        binding.coverHolder.alpha = 1f
    }

    /**
     * The video is always bound with default focal data, unlike the avatar, which uses the icon's
     * focal point.
     */
    override fun bindPlayer(videoSize: VideoSize?) {
        thumbnailVideoView.bind(videoSize, FocalData())
    }

    /**
     * Returns true only when a video path exists and playback was handed to the video view; with
     * no path, the thumbnail pulses instead. In both cases videoContainer fades to alpha 0 over
     * 300 ms, and TitleHolderHideListener is attached to the animation.
     */
    override fun playVideo(player: e_2?): Boolean {
        val videoPath = thumbnailVideoPath
        val videoStarted = if (videoPath == null) {
            startPulse()
            false
        } else {
            thumbnailVideoView.play(player, videoPath)
            true
        }

        fadeAnimator = ObjectAnimator.ofFloat(binding.videoContainer, "alpha", 0f).apply {
            addListener(TitleHolderHideListener(this@DaldeLiaView2))
            duration = 300
            start()
        }

        return videoStarted
    }

    override fun stopVideo() {
        thumbnailVideoView.hide()
        resetScale()
        showCover()
    }

    /**
     * Hides the video, stops the pulse and fades videoContainer back to alpha 1 over 300 ms, with
     * TitleHolderShowListener attached.
     */
    override fun fadeInCover() {
        thumbnailVideoView.hide()
        resetScale()
        fadeAnimator = ObjectAnimator.ofFloat(binding.videoContainer, "alpha", 1f).apply {
            addListener(TitleHolderShowListener(this@DaldeLiaView2))
            duration = 300
            start()
        }
    }

    /**
     * Scales the thumbnail from 1 to 1.1 over 2500 ms and back, repeating forever, so one full
     * in-and-out cycle takes 5 s. run returns the started animator so resetScale can end it later.
     */
    private fun startPulse() {
        pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f).run {
            duration = 2500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                thumbnailIcon.scaleX = it.animatedValue as Float
                thumbnailIcon.scaleY = it.animatedValue as Float
            }
            start()
            this
        }
    }
}
