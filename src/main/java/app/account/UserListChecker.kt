package app.account

import app.user.UserProvider
import com.sysabex.gncplay.base.user.data.User

/**
 * Tells whether a list (playlist, video list ...) was made by the signed-in user: the list's owner
 * is compared with the user of [AccountHelper]'s provider. It is a [UserProvider] itself, as the
 * screens that take it hand it on.
 */
class UserListChecker private constructor(
    userProvider: UserProvider
) : UserProvider by userProvider {

    /**
     * True when [owner] is the signed-in user; a list without owner is never the user's.
     */
    fun isUserList(owner: User?): Boolean = isCurrentUser(owner)

    companion object {

        private val checker: UserListChecker by lazy { UserListChecker(AccountHelper.getUserProvider()) }

        @JvmStatic
        fun getInstance(): UserListChecker = checker
    }
}
