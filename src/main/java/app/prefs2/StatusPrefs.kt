/*
 * Plain PrefsStore over a caller-named preferences file, with no members of its own.
 */
package app.prefs2

import android.content.Context

internal class StatusPrefs(context: Context, statusKey: String) :
    PrefsStore(context, statusKey)
