/*
 * Supplies the lyrics button animation: each invoke inflates a new Animator from the
 * lyric_view_animation animator resource using the stored Context.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import com.sysabex.gncplay.R

internal class LyricAnimatorFactory(private val context: Context) : () -> Animator {
    override fun invoke(): Animator {
        return AnimatorInflater.loadAnimator(context, R.animator.lyric_view_animation)
    }

}
