package session

import android.content.SharedPreferences
import com.google.gson.Gson
import com.sysabex.gncplay.base.user.data.User
import core.data.session.UserSession

/**
 * [UserSession] kept in the app's SharedPreferences: the user as Gson JSON under one key, the
 * login type and the new-profile flag beside it. A stored user that no longer parses counts as
 * no user.
 */
class PrefsUserSession(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
) : UserSession {

    init {
        UserSession.register(this)
    }

    override fun getUser(): User? {
        val json = sharedPreferences.getString(KEY_USER, null) ?: return null
        return try {
            gson.fromJson(json, User::class.java)
        } catch (_: Exception) {
            null
        }
    }

    override fun saveUser(user: User) {
        sharedPreferences.edit().putString(KEY_USER, gson.toJson(user)).apply()
    }

    override fun clearUser() {
        sharedPreferences.edit()
            .remove(KEY_USER)
            .remove(KEY_LOGIN_TYPE)
            .remove(KEY_NEW_PROFILE_INFO_SHOWN)
            .apply()
    }

    override fun getLoginType(): Int = sharedPreferences.getInt(KEY_LOGIN_TYPE, 0)

    override fun saveLoginType(loginType: Int) {
        sharedPreferences.edit().putInt(KEY_LOGIN_TYPE, loginType).apply()
    }

    override fun isNewProfileInfoShown(): Boolean =
        sharedPreferences.getBoolean(KEY_NEW_PROFILE_INFO_SHOWN, false)

    override fun setNewProfileInfoShown() {
        sharedPreferences.edit().putBoolean(KEY_NEW_PROFILE_INFO_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_USER = "session.user"
        const val KEY_LOGIN_TYPE = "session.loginType"
        const val KEY_NEW_PROFILE_INFO_SHOWN = "session.newProfileInfoShown"
    }
}
