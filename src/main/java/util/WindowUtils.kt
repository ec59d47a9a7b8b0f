package util

import android.annotation.SuppressLint
import android.content.Context

/** Window measurements the screens lay their content out against. */
object WindowUtils {

    /** The height of the system status bar in pixels (the platform's status_bar_height), 0 when unknown. */
    @JvmStatic
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
