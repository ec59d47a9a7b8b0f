package com.obsalio

import android.content.Context

/**
 * [Storage] kept in the app's private preferences file "obsalio_storage". A null value removes the
 * key.
 */
class SharedPreferencesStorage(context: Context) : Storage {

    private val preferences = context.getSharedPreferences("obsalio_storage", Context.MODE_PRIVATE)

    override fun put(key: String, value: String?) {
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, value).apply()
        }
    }

    override fun get(key: String): String? = preferences.getString(key, null)
}
