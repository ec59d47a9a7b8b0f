/*
 * Stores one URL string per mediaId in the preferences from PreferencesProvider, writing through a
 * single editor created at construction and committing each change synchronously.
 */
package app.cache3

import preferences.PreferencesProvider

import android.content.Context
import android.content.SharedPreferences

class HlsUrlStore(context: Context) {

    private val prefs: SharedPreferences = PreferencesProvider.getPreferences(context)
    private val editor: SharedPreferences.Editor = prefs.edit()

    fun save(mediaId: String, hlsUrl: String) {
        editor.putString(mediaId, hlsUrl).commit()
    }

    fun remove(mediaId: String) {
        editor.remove(mediaId).commit()
    }


    fun getAll(): Map<String, *> {
        return prefs.all
    }

    fun get(mediaId: String): String {
        // Missing entries come back as an empty string, never null.
        return prefs.getString(mediaId, "") ?: ""
    }
}
