/*
 * Reads progress, swipe edge and touch coordinates from a BackEvent; RequiresApi(34) means callers
 * may use it only on API 34 and above, where these getters exist.
 */
package androidx.activity

import android.window.BackEvent
import androidx.annotation.RequiresApi

@RequiresApi(34)
internal object a_2 {
    fun a(backEvent: BackEvent): Float =
        backEvent.progress

    fun b(backEvent: BackEvent): Int =
        backEvent.swipeEdge

    fun c(backEvent: BackEvent): Float =
        backEvent.touchX

    fun d(backEvent: BackEvent): Float =
        backEvent.touchY
}
