/*
 * Converts dp-style numbers to pixels from the system display metrics and keeps a shared screen
 * rectangle, from which fitRect derives the largest 1080:1920 portrait area anchored at the
 * top-left corner. updateScreenRect must run before screenRectPx or fitRect is read, because
 * reading the unset lateinit property throws.
 */
package app.screen

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import kotlin.math.roundToInt

private val displayMetrics by lazy { Resources.getSystem().displayMetrics }

/**
 * Scales by densityDpi / 160, so at 480 dpi 10.px is 30f; the result stays a Float.
 */
val Int.px get() = (this * (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun Number.toRoundedPxZ() = (this.toFloat() * displayMetrics.density).roundToInt()

lateinit var screenRectPx: Rect
    private set

fun updateScreenRect(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowMetrics = wm.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets
        val systemBars = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        val displayCutout = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.displayCutout())
        // высота без верхнего выреза дисплея и нижних системных панелей
        screenRectPx = Rect(
            0,
            0,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels - displayCutout.top - systemBars.bottom,
        )
    } else {
        screenRectPx = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
}

/**
 * Recomputed on each read. A 1080x2400 screen, taller than the 1920/1080 ratio, gives Rect(0, 0,
 * 1080, 1920); a 1200x1920 screen gives width 1920 / (1920/1080) = 1080.
 */
val fitRect: Rect
    get() = when {
        (screenRectPx.height()
            .toFloat() / screenRectPx.width()) >= 1920f / 1080f -> { // высота экрана за пределами фита
            Rect(0, 0, screenRectPx.width(), (screenRectPx.width() * (1920f / 1080f)).toInt())
        }

        else -> { // ширина экрана за пределами фита
            Rect(0, 0, (screenRectPx.height() / (1920f / 1080f)).toInt(), screenRectPx.height())
        }
    }
