/*
 * A TextureView that, once given an aspect ratio, sizes itself to keep that ratio while covering
 * the width and height its parent offers, so one side may end up larger than offered.
 * setAspectRatio stores the ratio and requests a new layout, which makes onMeasure apply it.
 */
package com.sysabex.gncplay.moodmeter.view.camera

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

@SuppressLint("NewApi")
class AutoFitTextureView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    /**
     * A zero here or in ratioHeight means no ratio is set yet, and onMeasure then keeps the
     * offered size.
     */
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height)
        } else {
            // Example: offered 1080x1920 with ratio 3:4 gives 1920*3/4 = 1440, which is more than
            // 1080, so the view measures 1440x1920. Integer division truncates.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height)
            } else {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            }
        }
    }
}
