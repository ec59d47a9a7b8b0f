/*
 * Shows a title and an optional subtitle that share the gravity from the given TitleSubtitle, with
 * fixed padding applied once in init.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import app.databinding.TitleSubtitleBinding
import app.media.ui.TitleSubtitle

class TitleSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: TitleSubtitleBinding

    init {
        binding = TitleSubtitleBinding.inflate(LayoutInflater.from(context), this, true)
        // The padding comes from dimension resources: padding6 on the left and right, padding10 on
        // the top and bottom.
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.padding6)
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.padding10)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    fun setValue(data: TitleSubtitle) {
        binding.titleView.text = data.title
        binding.titleView.gravity = data.gravity

        // A null subtitle collapses its row, while an empty one is hidden but keeps its space. In
        // both cases the subtitle's old text and gravity are left unchanged.
        if (data.subTitle == null) {
            binding.subtitle.visibility = GONE
        } else {
            if (data.subTitle.length == 0) {
                binding.subtitle.visibility = INVISIBLE
            } else {
                binding.subtitle.visibility = VISIBLE
                binding.subtitle.text = data.subTitle
                binding.subtitle.gravity = data.gravity
            }
        }
    }
}
