/*
 * Shows a TextView's text either cut to a line limit with a clickable see-more label or in full
 * with a see-less label. Tapping the label toggles between the two. setResizableText measures with
 * StaticLayout and searches for the longest prefix that fits beside the label. It then hands the
 * HTML-parsed text to buildSpannedText, whose span calls setResizableText again with isCollapsed
 * flipped.
 */
package com.sysabex.gncplay.util

import android.annotation.SuppressLint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.sysabex.gncplay.R
import kotlin.math.roundToInt

/**
 * Copies the parsed text and appends the optional suffix. It covers the suffix with a
 * ColoredClickableSpan that re-renders from fullText with the opposite collapsed state, placing
 * the range at the first index where the suffix occurs. The transform, when given, runs last on
 * the finished builder.
 */
private fun buildSpannedText(
    view: TextView,
    fullText: String,
    maxLines: Int,
    spanned: Spanned,
    suffix: String?,
    isCollapsed: Boolean,
    color: Int,
    transform: ((Spannable) -> Spannable)?
): Spannable {

    val builder = SpannableStringBuilder(spanned)

    suffix?.let {
        builder.append(it)

        // skip the leading "... " so only the label itself is clickable
        val shiftStart = if (isCollapsed) 4 else 0

        builder.setSpan(
            object : ColoredClickableSpan(color, view.context) {
                override fun onClick(widget: View) {
                    if (isCollapsed) {
                        view.setResizableText(fullText, maxLines, false, color, transform)
                    } else {
                        view.setResizableText(fullText, maxLines, true, color, transform)
                    }
                }
            },
            builder.indexOf(it) + shiftStart,
            builder.indexOf(it) + it.length,
            0
        )
    }

    return transform?.invoke(builder) ?: builder
}

@SuppressLint("SetTextI18n")
fun TextView.setResizableText(
    fullText: String,
    maxLines: Int,
    isCollapsed: Boolean,
    color: Int,
    transform: ((Spannable) -> Spannable)?  = null
) {
    // Width is zero before the first layout pass, so measuring waits; post runs the retry once the
    // view is laid out.
    val vto = width
    if (vto <= 0) {
        post { retryResizableText(this, fullText, maxLines, isCollapsed, color, transform) }
        return
    }
    // Without LinkMovementMethod the clickable label would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()

    val str = fullText.replace("\r\n", "\n")

    // Uses the view's own paint, content width and spacing, so line breaks match what the view
    // will draw.
    val finalLayout = StaticLayout(
        str,
        paint,
        vto - paddingLeft - paddingRight,
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier,
        lineSpacingExtra,
        includeFontPadding
    )

    if (finalLayout.lineCount > maxLines && str.isNotEmpty()) {
        // The cut starts half the label length before the end of the last allowed line; endIndex
        // 120 with a 12-character label gives 114.
        val endIndex = finalLayout.getLineEnd(maxLines - 1)
        val seeMoreText = if (isCollapsed) {
            "... ${resources.getString(R.string.podcast_see_more_text)}"
        } else {
            "\n${resources.getString(R.string.podcast_see_less_text)}"
        }
        var iterator = endIndex - seeMoreText.length / 2
        // There is too little text to place the label, so everything is shown without one.
        if (iterator <= 0) {
            val spanned = HtmlCompat.fromHtml(
                str.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            text = buildSpannedText(this, fullText, maxLines, spanned, null, isCollapsed, color, transform)
            return
        }

        // The expanded state shows the whole text with the see-less label on its own line.
        if (!isCollapsed) {
            val spanned = HtmlCompat.fromHtml(
                str.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            text = buildSpannedText(this, fullText, maxLines, spanned, seeMoreText, isCollapsed, color, transform)
            return
        }

        val lineText = str.substring(
            finalLayout.getLineStart(maxLines - 1),
            finalLayout.getLineEnd(maxLines - 1)
        )
        var direction = 1
        var finalString = ""
        // The space count estimates how many characters fill one line. It scales the first line's
        // character count by layout width over drawn width, so 40 characters spanning 200 of 400
        // pixels gives 80.
        if (lineText.contains("\n")) {
            // replace line breaks in the last visible line with non-breaking spaces
            val firstLineWidth = finalLayout.getLineWidth(0)
            val spaces = "\u00a0".repeat(
                if (firstLineWidth > 0f) {
                    (finalLayout.getLineEnd(0) / (firstLineWidth / finalLayout.ellipsizedWidth)).roundToInt()
                } else {
                    // an empty first line gives no width to scale by, so fill the width with spaces
                    (finalLayout.ellipsizedWidth / paint.measureText("\u00a0")).roundToInt()
                }
            )

            // Shifts the cut by the characters one newline gains when it becomes the space run.
            iterator += spaces.length - 1
            finalString = str.take(finalLayout.getLineStart(maxLines - 1)) +
                    str.substring(
                        finalLayout.getLineStart(maxLines - 1),
                        finalLayout.getLineEnd(maxLines - 1)
                    ).replace("\n", spaces) + str.substring(finalLayout.getLineEnd(maxLines - 1))
        } else {
            finalString = str
        }
        val firstCandidate = "${finalString.take(iterator)}$seeMoreText"
        // If this candidate fits, the loop grows the cut one character at a time, starting again
        // from the same value after the decrement. Otherwise it shrinks the cut until the
        // candidate fits.
        if (StaticLayout(
                firstCandidate,
                paint,
                vto - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding
            ).getLineEnd(maxLines - 1) >= firstCandidate.length
        ) {
            iterator--
        } else {
            direction = -1
        }
        // move the cut point until the text plus suffix just fits into maxLines
        var candidate: String
        var layout: StaticLayout
        do {
            iterator += direction
            candidate = "${finalString.take(iterator)}$seeMoreText"
            layout = StaticLayout(
                candidate,
                paint,
                vto - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding
            )
        } while (direction < 0 && layout.getLineEnd(maxLines - 1) < candidate.length ||
            direction > 0 && layout.getLineEnd(maxLines - 1) >= candidate.length)
        // Growing stops one past the last fitting cut, so one character is dropped; shrinking
        // stops on a fitting cut.
        val spanned = HtmlCompat.fromHtml(
            finalString.take(if (direction > 0) iterator - 1 else iterator)
                .replace("\n", "<br/>")
                .trim(),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        text = buildSpannedText(this, fullText, maxLines, spanned, seeMoreText, isCollapsed, color, transform)
    } else {
        // The text fits within maxLines, so it is shown whole with no label.
        val spanned = HtmlCompat.fromHtml(
            str.replace("\n", "<br/>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        text = buildSpannedText(this, fullText, maxLines, spanned, null, isCollapsed, color, transform)
    }
}

/**
 * Target of the posted retry; if the width is still zero, it posts again.
 */
private fun retryResizableText(
    view: TextView,
    fullText: String,
    maxLines: Int,
    isCollapsed: Boolean,
    color: Int,
    transform: ((Spannable) -> Spannable)?
) {
    view.setResizableText(fullText, maxLines, isCollapsed, color, transform)
}
