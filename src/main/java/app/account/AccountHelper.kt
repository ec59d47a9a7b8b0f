package app.account

import app.user.UserProvider
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.base.user.data.User

/**
 * The signed-in account for screens and helpers that are not handed a [UserProvider]: one
 * instance over the app's user provider (the one [ServiceLocator] builds), so every caller reads
 * and stores the same user.
 */
class AccountHelper private constructor(
    userProvider: UserProvider
) : UserProvider by userProvider {

    /**
     * A profile exists once the user has chosen a user name.
     */
    fun hasProfile(): Boolean = !getUser()?.username.isNullOrEmpty()

    /**
     * Stores the user returned by sign-in as the current user.
     */
    fun setUser(user: User) = saveUser(user)

    /**
     * True when the list's owner is the signed-in user.
     */
    fun isUserOwnList(owner: User?): Boolean = isCurrentUser(owner)

    companion object {

        private val helper: AccountHelper by lazy { AccountHelper(ServiceLocator.provideUserProvider()) }

        @JvmStatic
        fun getInstance(): AccountHelper = helper

        @JvmStatic
        fun getUserProvider(): UserProvider = helper

        @JvmStatic
        fun getUserListChecker(): UserListChecker = UserListChecker.getInstance()
    }
}
