/*
 * Keeps one user, and a login type, in plain fields with no persistence. Every id and country
 * getter derives its value from that user, and returns empty or zero when no user is set.
 */
package app.user

import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.base.user.data.UserSettings

/** Test helper: the signed-in user kept in memory (the app keeps it in its preferences). */
class MemoryUserProvider : UserProvider {
    private var user: User? = null
    /**
     * The value stays -1 until saveLoginType is called.
     */
    private var loginType = -1
    override fun getUser() = user
    override fun getCurrentUser() = user
    override fun saveUser(user: User) { this.user = user }
    override fun updateUser(user: User) { this.user = user }
    override fun clearUser() { user = null }
    override fun getUserId() = user?.effectiveUserId?.toString() ?: ""
    override fun currentUserId() = user?.effectiveUserId ?: 0L
    /**
     * With no user, getUserId is empty, so the check is false even for an empty userId.
     */
    override fun isCurrentUser(userId: String?) = getUserId().isNotEmpty() && getUserId() == userId
    override fun getSettingsUserId() = currentUserId()
    override fun getCountryCode() = user?.countryCode ?: ""
    override fun getCountryIso2() = user?.countryISO2 ?: ""
    override fun getOperatorName() = user?.gsmOperator ?: ""
    override fun getUserSettings(): UserSettings? = user?.settings
    override fun savedLoginType() = loginType
    override fun saveLoginType(loginType: Int) { this.loginType = loginType }
}
