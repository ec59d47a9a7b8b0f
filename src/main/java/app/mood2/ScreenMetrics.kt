/*
 * Captures the display metrics once, from a context that must be a FragmentActivity or the cast
 * throws, and derives pixel heights from them.
 */
package app.mood2

import android.content.Context
import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity

class ScreenMetrics(context: Context) {
    private val displayMetrics: DisplayMetrics = DisplayMetrics()

    init {
        (context as FragmentActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
    }

    fun getTwoThirdsHeight(): Int = displayMetrics.heightPixels * 2 / 3

    /**
     * Divides as integers before converting, so a height of 1000 gives 333.0.
     */
    fun getThirdHeight(): Float = (displayMetrics.heightPixels / 3).toFloat()
}
