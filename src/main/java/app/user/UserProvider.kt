package app.user

import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.base.user.data.UserSettings

/**
 * The signed-in user as the app keeps it: the stored [User], its ids, country and operator, its
 * settings and the way it signed in.
 */
interface UserProvider {

    fun getUser(): User?

    fun getCurrentUser(): User?

    fun saveUser(user: User)

    fun updateUser(user: User)

    fun clearUser()

    /** The user's id as text (used in keys of stored data); empty when nobody is signed in. */
    fun getUserId(): String

    /** The user's numeric id; 0 when nobody is signed in. */
    fun currentUserId(): Long

    fun isCurrentUser(userId: String?): Boolean

    fun isCurrentUser(userId: Long): Boolean = isCurrentUser(userId.toString())

    fun isCurrentUser(user: User?): Boolean = user != null && isCurrentUser(user.effectiveUserId)

    /** The user's numeric id as the stored player settings are keyed (PreferenceStorage's setters take it). */
    fun getSettingsUserId(): Long

    fun getCountryCode(): String

    fun getCountryIso2(): String

    fun getOperatorName(): String

    fun getUserSettings(): UserSettings?

    fun savedLoginType(): Int

    fun saveLoginType(loginType: Int)
}
