/*
 * An image view that, given a nonzero aspect ratio, takes its height from its width instead of
 * from its drawable. A zero ratio keeps ImageView's normal measuring, and zero is also what an
 * absent XML attribute yields. The ratio is read once from XML in the three-argument constructor
 * and can be changed later through the public property.
 */
package com.sysabex.gncplay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sysabex.gncplay.AppResources

class AspectRatioImageView : AppCompatImageView {

	var aspectRatio: Float = 0f

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		if (attrs != null) {
			val typedArray =
				context.obtainStyledAttributes(
					attrs,
					AppResources.styleable.AspectRatioImageView,
					defStyleAttr,
					0
				)

			aspectRatio =
				typedArray.getFloat(
					AppResources.styleable.AspectRatioImageView_aspectRatioOfImage,
					0f
				)

			typedArray.recycle()
		}
	}

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		if (aspectRatio == 0f) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		} else {
			// Height follows the measured width scaled by the aspect ratio
			val newWidth = View.MeasureSpec.getSize(widthMeasureSpec)
			// For example, a width of 300 px with ratio 0.5 gives a height of 150; toInt drops any
			// fraction.
			val newHeight = (newWidth * aspectRatio).toInt()
			setMeasuredDimension(newWidth, newHeight)

			// The EXACTLY specs make ImageView measure and lay out its drawable inside the
			// computed box instead of sizing itself from the drawable.
			val newWidthSpec = View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY)
			val newHeightSpec = View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY)

			super.onMeasure(newWidthSpec, newHeightSpec)
		}

	}
}
