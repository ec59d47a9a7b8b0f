/*
 * Base wrapper over a named SharedPreferences file that is opened on first access, with untyped
 * reads and writes dispatched on the value's type, shared by the stores in this package.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

internal open class PrefsStore(context: Context, statusKey: String, mode: Int = Context.MODE_PRIVATE) {

    private val lazyPrefs = lazy {
        context.getSharedPreferences(
            statusKey,
            mode
        )
    }

    val prefs: SharedPreferences
        get() = lazyPrefs.value

    fun getValue(key: String): Any? = prefs.all[key]

    fun putValue(key: String, value: Any?) {
        prefs.edit {
            // Only Long, String, Boolean, Int and Float are written; null or any other type leaves
            // the key unchanged, though the empty edit is still applied.
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
            }
        }
    }
}
