/*
 * Span that applies the given typeface for both drawing and measuring text, while keeping the
 * paint's current style such as bold or italic.
 */
package com.sysabex.gncplay.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        applyTypeface(paint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    private fun applyTypeface(paint: TextPaint?) {
        // A paint with no typeface counts as style 0, which is normal.
        val oldStyle = paint!!.typeface?.style ?: 0
        paint.typeface = Typeface.create(typeface, oldStyle)
    }
}
