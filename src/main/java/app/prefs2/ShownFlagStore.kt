/*
 * Holds one boolean seen flag in a caller-named preferences file, and reads false when the flag is
 * unset or not a boolean.
 */
package app.prefs2

import android.content.Context

internal class ShownFlagStore(
    context: Context,
    statusKey: String
) : PrefsStore(context, statusKey) {

    fun setSeen(seen: Boolean) {
        putValue("seen", seen)
    }

    fun isSeen(): Boolean = (getValue("seen") as? Boolean) ?: false
}
