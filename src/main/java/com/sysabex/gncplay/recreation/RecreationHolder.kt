package com.sysabex.gncplay.recreation

import android.graphics.Bitmap

/**
 * Hands the picture of the screen in the old theme from MainActivity.animateThemeChange to
 * RecreationActivity, which draws it over the recreated screen and clears it afterwards.
 */
object RecreationHolder {
    var bitmapToDraw: Bitmap? = null
}
