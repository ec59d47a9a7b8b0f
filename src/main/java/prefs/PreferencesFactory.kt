package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file (the package's default file, "<package>_preferences"),
 * which the locator hands to the user session, the menu store, PreferenceStorage and the
 * capability store.
 */
object PreferencesFactory {
    @JvmStatic
    fun create(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
