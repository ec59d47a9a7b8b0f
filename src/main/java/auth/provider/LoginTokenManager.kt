/*
 * Routes login requests to the provider registered for a LoginType and gives all providers the one
 * listener passed at construction. autoLogin calls requestToken and screenLogin calls
 * startScreenLogin; when a type has no provider, nothing happens. handleActivityResult forwards
 * only to the Social provider. After release, the registry is null, so every later call does
 * nothing.
 */
package auth.provider

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import login.flow.LoginType

class LoginTokenManager(
    private var host: FragmentActivity?,
    private var listener: LoginResultListener?,
    private var providers: TokenProviderRegistry?,
    private val logger: Logger
) {

    init {
        providers?.setListenerForAll(listener)
    }

    fun autoLogin(loginType: LoginType) {
        logger.log("LoginVerifyTokenProvider", "autoLogin with $loginType")
        this.providers?.getProvider(loginType)?.requestToken()
    }


    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        providers?.getProvider(LoginType.Social)?.handleActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    fun release() {
        providers?.releaseAll()
        providers = null
        host = null
        listener = null
    }

    fun screenLogin(loginType: LoginType) {
        logger.log("LoginVerifyTokenProvider", "screen login with $loginType")
        this.providers?.getProvider(loginType)?.startScreenLogin()
    }

    companion object {
    }
}
