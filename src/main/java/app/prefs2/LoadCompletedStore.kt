/*
 * Stores, per update type and token, the time a load finished in its own preferences file, and
 * reports whether that stored time is still recent according to isRecent.
 */
package app.prefs2

import android.content.Context
import app.peltedor.nudge.UpdateType
import app.util.isRecent

internal class LoadCompletedStore(
    context: Context,
    statusKey: String = "stryly-load-completed-event"
) : PrefsStore(context, statusKey) {

    fun recordTime(timestamp: Long?, requestType: UpdateType, token: String) {
        // Example key: the enum name, a bar, then the token; a null timestamp writes nothing.
        putValue(requestType.name + "|" + token, timestamp)
    }

    fun hasRecorded(requestType: UpdateType, token: String): Boolean =
        (getValue(requestType.name + "|" + token) as? Long)?.isRecent() ?: false
}
