package com.sysabex.gncplay.util

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * Colour helper for cover-based backgrounds.
 */
object ColorUtil {

    /**
     * Scales the red, green and blue channels by factor and keeps alpha, so a factor below 1
     * darkens the colour and above 1 lightens it; each channel is capped at 255. For example,
     * 0xFF804020 with 0.5 gives 0xFF402010.
     */
    @JvmStatic
    fun adjust(argb: Int, factor: Float): Int {
        val red = (Color.red(argb) * factor).roundToInt().coerceIn(0, 255)
        val green = (Color.green(argb) * factor).roundToInt().coerceIn(0, 255)
        val blue = (Color.blue(argb) * factor).roundToInt().coerceIn(0, 255)
        return Color.argb(Color.alpha(argb), red, green, blue)
    }
}
