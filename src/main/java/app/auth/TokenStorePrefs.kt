/*
 * Keeps the access and refresh tokens as strings in a private SharedPreferences file, one fixed
 * key per token.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * A [TokenStore] implementation using [SharedPreferences]
 */
@SuppressLint("ApplySharedPref")
class TokenStorePrefs(context: Context): TokenStore {
    private val prefs = context.getSharedPreferences("fizy.token.db", Context.MODE_PRIVATE)

    override fun getAccessToken(): String? = prefs.getString("x_access_token_pref", null)
    override fun getRefreshToken(): String? = prefs.getString("x_refresh_token_pref", null)
    override fun setAccessToken(token: String?) {
        // commit() writes synchronously, so the new value is on disk before the setter returns; a
        // null token removes the key.
        prefs.edit().putString("x_access_token_pref", token).commit()
    }

    override fun setRefreshToken(token: String?) {
        prefs.edit().putString("x_refresh_token_pref", token).commit()
    }

    companion object
}
