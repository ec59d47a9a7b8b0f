/*
 * Immutable set of login flags with an optional login type; each factory sets only its given
 * fields and leaves the rest at their defaults.
 */
package login.flow

import kotlin.jvm.JvmStatic

data class LoginFlow(
    val autoLogin: Boolean = false,
    val callLoginStat: Boolean = false,
    val isNewUser: Boolean = false,
    val loginType: LoginType? = null
) {
    companion object {
        @JvmStatic
        fun forAutoLogin(autoLogin: Boolean): LoginFlow =
            LoginFlow(autoLogin = autoLogin)

        @JvmStatic
        fun forNewUser(isNewUser: Boolean, loginType: LoginType?): LoginFlow =
            LoginFlow(isNewUser = isNewUser, loginType = loginType)
    }
}
