/*
 * Sizes a view pager so its height follows its width by a fixed ratio, then measures its pages and
 * itself at exactly that size.
 */
package com.sysabex.gncplay.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class AspectRatioPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private val aspectRatio = 1.1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (aspectRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Height is the width times the ratio, truncated to an int, so a 1000-pixel width
            // gives 1100.
            val height = (width.toFloat() * this.aspectRatio).toInt()

            setMeasuredDimension(width, height)
            // Pages get exact specs so each one fills the computed box.
            measureChildren(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }
}
