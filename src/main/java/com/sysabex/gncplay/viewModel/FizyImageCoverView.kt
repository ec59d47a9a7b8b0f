/*
 * Inflates a cover card with an image into itself and reads a corner radius and a video flag from
 * XML. In video mode the view is landscape: `onMeasure` sets the height from the width, and a
 * `ConstraintSet` gives `image_container` a 1.7:1 ratio. Otherwise the view is measured square
 * from its width. `setIsVideo` re-applies the ratio after a post, while `setVideo` only changes
 * the flag read by the next measure.
 */
package com.sysabex.gncplay.viewModel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.databinding.FizyImageCoverBinding
import com.sysabex.gncplay.R

class FizyImageCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FizyImageCoverBinding
    private var cornerRadius: Float = 0f
    private var isVideo: Boolean = false

    val imageView: ImageView
        get() = binding.coverImage

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to `this` makes the inflated children part of this layout, so the `clone` in
        // `updateAspectRatio` can see `image_container`.
        binding = FizyImageCoverBinding.inflate(inflater, this, true)
        // A view created in code has no attrs, so the radius stays 0 and video mode stays off.
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(it, R.styleable.FizyImageCoverView,  defStyleAttr, 0)
            cornerRadius = styledAttributes.getDimensionPixelSize(R.styleable.FizyImageCoverView_cornerRadius, 0).toFloat()
            isVideo = styledAttributes.getBoolean(R.styleable.FizyImageCoverView_isVideo, false)
            styledAttributes.recycle()
        }
        updateAspectRatio()
        binding.coverCard.radius = cornerRadius
    }

    private fun updateAspectRatio() {
        if (isVideo) {
            ConstraintSet().apply {
                // `clone` copies the children's current constraints, so `applyTo` changes only the
                // ratio.
                clone(this@FizyImageCoverView)
                setDimensionRatio(R.id.image_container, "1.7:1")
                applyTo(this@FizyImageCoverView)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isVideo) {
            // Height is 58% of the width, e.g. 400 px wide gives 232 px high. Children are then
            // measured with these exact sizes.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width * 0.58).toInt()

            setMeasuredDimension(width, height)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            // The width spec is used for both dimensions
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    /**
     * `invalidate` requests a redraw, while the ratio change is queued on the UI thread to run
     * after the current work.
     */
    fun setIsVideo(value: Boolean) {
        isVideo = value
        invalidate()
        post {
            updateAspectRatio()
        }
    }

    /**
     * No redraw or constraint change happens here, so the flag takes effect only at the next
     * measure.
     */
    fun setVideo(value: Boolean) {
        isVideo = value
    }
}
