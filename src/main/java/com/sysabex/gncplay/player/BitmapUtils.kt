package com.sysabex.gncplay.player

import android.graphics.Bitmap

/**
 * Bitmap helpers of the playback metadata: the session gets the art at full size and a small
 * copy for compact surfaces (notification, lock screen).
 */
object BitmapUtils {

    /** A filtered copy scaled to width x height; null when the source is null or recycled. */
    @JvmStatic
    fun resize(source: Bitmap?, width: Int, height: Int): Bitmap? {
        if (source == null || source.isRecycled) return null
        return Bitmap.createScaledBitmap(source, width, height, true)
    }
}
