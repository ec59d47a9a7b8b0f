package com.sysabex.gncplay.device

import android.util.DisplayMetrics

/**
 * Display facts the player asks for. A 16:9 video fills a 16:9 screen; on a longer screen
 * (18:9, 19.5:9 ...) it is letterboxed, and the maxi player lets the user pinch it to fill.
 */
object DisplayHelper {

    private const val VIDEO_ASPECT = 16f / 9f

    /** True when the screen is longer than 16:9, whichever way the device is held. */
    @JvmStatic
    fun isPinchToZoomSupported(metrics: DisplayMetrics): Boolean {
        val longSide = maxOf(metrics.widthPixels, metrics.heightPixels).toFloat()
        val shortSide = minOf(metrics.widthPixels, metrics.heightPixels).toFloat()
        if (shortSide <= 0f) return false
        return longSide / shortSide > VIDEO_ASPECT
    }
}
