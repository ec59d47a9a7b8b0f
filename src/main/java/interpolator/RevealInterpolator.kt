package interpolator

import android.animation.TimeInterpolator
import android.view.animation.PathInterpolator

/**
 * The pace of the circular reveal: starts quickly and eases into its end (a fast-out, slow-in
 * curve).
 */
class RevealInterpolator : TimeInterpolator {

    private val curve = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
