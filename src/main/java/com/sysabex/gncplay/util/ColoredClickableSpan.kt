/*
 * Styles clickable text spans with no underline, a bold font resource and the given color, except
 * that pure white is replaced by an accent color resource. Subclasses supply onClick.
 */
package com.sysabex.gncplay.util

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.sysabex.gncplay.R

abstract class ColoredClickableSpan(
    private val color: Int,
    private val context: Context
) : ClickableSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = false

        textPaint.color = if (color == Color.parseColor("#ffffff")) {
            ContextCompat.getColor(context, R.color.fizyBlackAccentColor)
        } else color
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.fizy_bold)
    }
}
