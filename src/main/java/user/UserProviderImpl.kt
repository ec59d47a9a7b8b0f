/*
 * Exposes the signed-in user and the stored login type through the UserProvider interface by
 * reading the session on every call instead of keeping a copy, so a user saved through any path is
 * seen at once. A missing user turns into an empty string, 0 or null rather than an exception. The
 * single instance is published through a volatile field that is set under a lock.
 */
package user

import app.user.UserProvider
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.base.user.data.UserSettings
import core.data.session.UserSession

/**
 * The app's [UserProvider]: the signed-in user comes from the [UserSession] it was created with.
 * One instance per process ([init] once, then [getInstance]).
 */
class UserProviderImpl private constructor(private val session: UserSession) : UserProvider {

    override fun getUser(): User? = session.getUser()

    override fun getCurrentUser(): User? = session.getUser()

    override fun saveUser(user: User) {
        session.saveUser(user)
    }

    /**
     * Stored exactly as saveUser stores it; no merging with the current user happens here.
     */
    override fun updateUser(user: User) {
        session.saveUser(user)
    }

    override fun clearUser() {
        session.clearUser()
    }

    override fun getUserId(): String {
        // No user gives an empty string, and isCurrentUser treats that as never matching.
        val user = session.getUser() ?: return ""
        return user.effectiveUserId.toString()
    }

    /**
     * No user gives 0, not null; getSettingsUserId returns this same value.
     */
    override fun currentUserId(): Long = session.getUser()?.effectiveUserId ?: 0L

    override fun isCurrentUser(userId: String?): Boolean {
        val current = getUserId()
        // The emptiness check means that with no user signed in even an empty or null userId gives
        // false; with effective id 42, only the string "42" matches.
        return current.isNotEmpty() && current == userId
    }

    override fun getSettingsUserId(): Long = currentUserId()

    override fun getCountryCode(): String = session.getUser()?.countryCode ?: ""

    override fun getCountryIso2(): String = session.getUser()?.countryISO2 ?: ""

    override fun getOperatorName(): String = session.getUser()?.gsmOperator ?: ""

    override fun getUserSettings(): UserSettings? = session.getUser()?.settings

    override fun savedLoginType(): Int = session.getLoginType()

    override fun saveLoginType(loginType: Int) {
        session.saveLoginType(loginType)
    }

    companion object {
        /**
         * Volatile lets getInstance read without taking the lock and still see the instance that
         * init published.
         */
        @Volatile
        private var instance: UserProviderImpl? = null

        /** Only the first call creates the provider; later sessions are ignored. */
        @JvmStatic
        fun init(session: UserSession) {
            synchronized(this) {
                if (instance == null) {
                    instance = UserProviderImpl(session)
                }
            }
        }

        /** Throws NullPointerException before [init]. */
        @JvmStatic
        fun getInstance(): UserProviderImpl = instance!!
    }
}
