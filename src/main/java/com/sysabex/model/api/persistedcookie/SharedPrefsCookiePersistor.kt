package com.sysabex.model.api.persistedcookie

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps cookies across app starts in SharedPreferences. Each cookie is stored under its name,
 * domain and path as its Set-Cookie text, and parsed back against a URL of its own domain.
 */
class SharedPrefsCookiePersistor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun keyOf(cookie: Cookie) =
        (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path + "|" + cookie.name

    fun loadAll(): List<Cookie> {
        val result = ArrayList<Cookie>()
        for ((key, value) in prefs.all) {
            val url = key.substringBefore('|').toHttpUrlOrNull() ?: continue
            val cookie = (value as? String)?.let { Cookie.parse(url, it) } ?: continue
            result.add(cookie)
        }
        return result
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) {
            editor.putString(keyOf(cookie), cookie.toString())
        }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) {
            editor.remove(keyOf(cookie))
        }
        editor.apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREFS_NAME = "api_cookies"
    }
}
