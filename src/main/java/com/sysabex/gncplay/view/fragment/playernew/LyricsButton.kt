/*
 * A constraint-layout button that inflates its own lyrics layout and slides horizontally in or out
 * over 250 ms, using the width of its lyrics content as the off-screen offset.
 */
package com.sysabex.gncplay.view.fragment.playernew

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LyricsButtonBinding

class LyricsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LyricsButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun slideIn() {
        // Starts offset right by the lyrics content width and ends at its laid-out place; before
        // layout that width is 0, so there is no movement.
        ObjectAnimator.ofFloat(
            this,
            "translationX",
            binding.lyricsContent.width.toFloat(),
            0f
        ).apply {
            duration = 250
            start()
        }
    }

    fun slideOut() {
        ObjectAnimator.ofFloat(
            this,
            "translationX",
            0f,
            binding.lyricsContent.width.toFloat()
        ).apply {
            duration = 250
            start()
        }
    }
}
