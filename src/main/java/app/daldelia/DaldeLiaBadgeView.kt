/*
 * Builds a rounded badge that shows either a fixed text or a live countdown to an end time, sized
 * from the text font and positioned inside a FrameLayout parent by the configured alignment and
 * offset. bind always starts with hide, which cancels any running timer and removes the text view,
 * so a view can be bound again and again without leaking timers or adding the child twice. The
 * bound style is kept so that attaching to a window binds it again and detaching hides it, so a
 * timer only runs while the badge is attached.
 */
package app.daldelia

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.countdown.Countdown
import com.fentavio.peltedor.DaldeLiaBadgeStyle
import java.util.Date
import viewutil.roundedBackground

/**
 * Story group badge showing the style's text or a countdown to its end time.
 */
@SuppressLint("ViewConstructor")
internal class DaldeLiaBadgeView(
    context: Context,
    private val settings: BadgeSettings
) : RelativeLayout(context) {
    /**
     * Kept so onAttachedToWindow can bind the same style again; bind overwrites it, including with
     * null.
     */
    var style: DaldeLiaBadgeStyle? = null
    private val badgeTextView: TextView by lazy {
        TextView(context).apply {
            gravity = Gravity.CENTER
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            minLines = 1
            maxLines = 1
            isSingleLine = true
            // The labeled this sets clipToPadding on the badge layout, not on the text view.
            this@DaldeLiaBadgeView.clipToPadding = false
            ellipsize = TextUtils.TruncateAt.END
            typeface = settings.config.badgeTypeface
            setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.config.badgeTextSize)
        }
    }

    /**
     * Created by bind only when the style has an end time, and cancelled and cleared by hide.
     */
    private var timer: CountDownTimer? = null
    var countdown: Countdown? = null

    private val fontLineHeight: Float
        get() {
            // Ascent is negative, so this difference is the full line height, e.g. descent 8 and
            // ascent -22 give 30.
            return badgeTextView.paint.getFontMetrics().descent - badgeTextView.paint.getFontMetrics().ascent
        }

    fun hide() {
        timer?.cancel()
        timer = null

        removeView(badgeTextView)
        isInvisible = true
    }

    fun bind(style: DaldeLiaBadgeStyle?) {
        hide()

        this.style = style
        if (style == null) {
            return
        }

        val textColor = style.textColor ?: Color.WHITE
        val backgroundColor = style.backgroundColor ?: Color.BLACK

        var fTextHeight = fontLineHeight
        // Example: a 30px line height gives 9.9 of padding, a 39.9 text height and a 9.975 corner
        // radius.
        val fPaddingY: Float = fTextHeight * 0.33f
        fTextHeight += fPaddingY
        val fCornerRadius: Float = fTextHeight * 0.25f

        // Without FrameLayout params the view keeps its current params
        val badgeLayoutParams = (layoutParams as? FrameLayout.LayoutParams)?.also { layoutParams ->
            layoutParams.setMargins(0, 0, 0, 0)
            // This first when assigns gravity outright and the second one ORs into it, so their
            // order matters; the margins were just zeroed so only the offset edges get a value,
            // and center alignments keep zero margin on that axis.
            when (settings.config.badgeAlignment) {
                BadgeAlignment.TOP_LEFT, BadgeAlignment.TOP_CENTER, BadgeAlignment.TOP_RIGHT -> {
                    layoutParams.gravity = Gravity.TOP
                    layoutParams.topMargin = settings.config.badgeOffset.y.toInt()
                }

                BadgeAlignment.CENTER_LEFT, BadgeAlignment.CENTER_CENTER, BadgeAlignment.CENTER_RIGHT -> {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL
                }

                BadgeAlignment.BOTTOM_LEFT, BadgeAlignment.BOTTOM_CENTER, BadgeAlignment.BOTTOM_RIGHT -> {
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.bottomMargin = settings.config.badgeOffset.y.toInt()
                }
            }

            when (settings.config.badgeAlignment) {
                BadgeAlignment.TOP_LEFT, BadgeAlignment.CENTER_LEFT, BadgeAlignment.BOTTOM_LEFT -> {
                    layoutParams.gravity = layoutParams.gravity or Gravity.LEFT
                    layoutParams.leftMargin = settings.config.badgeOffset.x.toInt()
                }

                BadgeAlignment.TOP_CENTER, BadgeAlignment.CENTER_CENTER, BadgeAlignment.BOTTOM_CENTER -> {
                    layoutParams.gravity = layoutParams.gravity or Gravity.CENTER_HORIZONTAL
                }

                BadgeAlignment.TOP_RIGHT, BadgeAlignment.CENTER_RIGHT, BadgeAlignment.BOTTOM_RIGHT -> {
                    layoutParams.gravity = layoutParams.gravity or Gravity.RIGHT
                    layoutParams.rightMargin = settings.config.badgeOffset.x.toInt()
                }
            }
        }
        badgeLayoutParams?.let { setLayoutParams(it) }
        background =
            roundedBackground(background = backgroundColor, cornerRadii = fCornerRadius)
        isVisible = true

        val text: String
        val endTime = style.endTime
        if (endTime != null) {
            countdown =
                Countdown(
                    style.template,
                    endTime.toLong()
                )

            val now: Date = Date()
            // endTime is taken as seconds and turned into milliseconds before the current time is
            // subtracted.
            val millisUntilFinished: Long =
                (endTime.toLong() * 1000) - now.time

            // Each tick, every second, and the finish both refresh the text from the countdown,
            // not from the millisUntilFinished argument.
            timer = object : CountDownTimer(millisUntilFinished, 1000) {
                override fun onFinish() {
                    badgeTextView.text = countdown?.formatRemaining() ?: ""
                }

                override fun onTick(millisUntilFinished: Long) {
                    badgeTextView.text = countdown?.formatRemaining() ?: ""
                }
            }.start()
            // The first text is computed now and set below together with the static-text case.
            text = countdown?.formatRemaining() ?: ""
        } else {
            text = style.text ?: ""
        }

        val textViewParams =
            RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                fTextHeight.toInt()
            )

        setPadding(
            (fPaddingY * 0.5f).toInt(),
            (fPaddingY * 0.5f).toInt(),
            (fPaddingY * 0.5f).toInt(),
            (fPaddingY * 0.5f).toInt()
        )

        // hide removed the text view earlier, which lets it be added again here without it still
        // having a parent.
        addView(badgeTextView, textViewParams)
        badgeTextView.text = text
        // The width limit is cut by about the total horizontal padding, e.g. 9.9 padding leaves
        // badgeMaxWidth minus 9.
        badgeTextView.maxWidth = settings.config.badgeMaxWidth - fPaddingY.toInt()
        badgeTextView.setTextColor(textColor)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding again restarts the countdown timer with a freshly computed remaining time.
        bind(style)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so it does not keep ticking while the view is off screen.
        hide()
    }
}
