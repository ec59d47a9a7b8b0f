/*
 * Stores the current wall-clock time per token when it is marked on screen; hasEvent returns false
 * when nothing is stored or the stored time is no longer recent.
 */
package app.prefs2

import android.content.Context
import app.util.isRecent

internal class OnScreenStore(
    context: Context,
    statusKey: String = "stryly-on-screen-event"
) : PrefsStore(context, statusKey) {

    fun hasEvent(token: String): Boolean = (getValue(token) as? Long)?.isRecent() ?: false

    fun markOnScreen(token: String) {
        putValue(token, System.currentTimeMillis())
    }
}
