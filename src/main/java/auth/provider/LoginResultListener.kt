/*
 * Single-method callback through which providers deliver each LoginResult.
 */
package auth.provider

import login.flow.LoginResult

fun interface LoginResultListener {
    fun onLoginResult(result: LoginResult)
}
