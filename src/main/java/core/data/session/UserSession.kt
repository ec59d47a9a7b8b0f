package core.data.session

import com.sysabex.gncplay.base.user.data.User

/**
 * The signed-in user as stored on the device, with the few per-user flags kept beside it
 * (how the user signed in, whether the new-profile info was shown). UserProviderImpl reads and
 * writes the user through it; ServiceLocator creates the one instance ([getInstance] hands it out).
 */
interface UserSession {

    fun getUser(): User?

    fun saveUser(user: User)

    fun clearUser()

    fun getLoginType(): Int

    fun saveLoginType(loginType: Int)

    fun isNewProfileInfoShown(): Boolean

    fun setNewProfileInfoShown()

    companion object {
        @Volatile
        private var instance: UserSession? = null

        /** Called by the session's creation (PrefsUserSession); the first one is kept. */
        @JvmStatic
        fun register(session: UserSession) {
            synchronized(this) {
                if (instance == null) {
                    instance = session
                }
            }
        }

        /** Throws NullPointerException until the locator has created the session. */
        @JvmStatic
        fun getInstance(): UserSession = instance!!
    }
}
