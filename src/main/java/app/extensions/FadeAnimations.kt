/*
 * Fades a view in from fully transparent to opaque over a default of 400 ms with an
 * accelerate-decelerate curve.
 */
package app.extensions

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object FadeAnimations {

    @JvmStatic
    fun fadeIn(view: View, duration: Long = 400) {
        view.alpha = 0.0f
        view.animate()
            .setDuration(duration)
            .alpha(1.0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }
}
