/*
 * Sealed set of login outcomes, each carrying a login type, except Failed, which passes null.
 * isManual and isSocial compare that type with the Manual and Social objects and return the
 * strings "true" or "false".
 */
package login.flow

sealed class LoginResult(val loginType: LoginType?) {

    private fun Boolean?.toBoolString() = if (this == true) "true" else "false"

    fun isManual() = (loginType == LoginType.Manual).toBoolString()
    fun isSocial() = (loginType == LoginType.Social).toBoolString()

    class Started(loginType: LoginType) : LoginResult(loginType)
    class Failed constructor() : LoginResult(null) {
        // The setter is private, so only Failed itself can assign a cause.
        var cause: Throwable? = null
            private set
    }

    class Error constructor(loginType: LoginType, val exception: Exception? = null) : LoginResult(loginType)
    class Succeeded constructor(loginType: LoginType, val token: String) : LoginResult(loginType)
    class Idle constructor(loginType: LoginType) : LoginResult(loginType)
}
