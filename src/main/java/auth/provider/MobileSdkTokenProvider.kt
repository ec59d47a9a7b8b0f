/*
 * Obtains a login token through an external login coordinator that runs as an activity and returns
 * its outcome as an activity result. requestToken and startScreenLogin both call startForLogin
 * with different flags. The host must then pass its activity result into handleActivityResult,
 * which maps the coordinator's result to a LoginResult for the listener. Every result is tagged
 * Social, and release only drops the activity and listener references.
 */
package auth.provider

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import app.login.LoginCoordinatorProvider
import app.media.AppLog
import com.sysabex.dssgate.DGLoginCoordinator
import com.sysabex.dssgate.model.result.DGResultType
import login.flow.LoginResult
import login.flow.LoginType

class MobileSdkTokenProvider(
    private var activity: FragmentActivity?,
    private var dgProvider: LoginCoordinatorProvider,
    private val logger: Logger
) : TokenProvider {

    private var listener: LoginResultListener? = null


    override fun startScreenLogin() {
        logger.log("MobileSdkTokenProvider", "request token from mobile sdk screen login")
        try {
            // Unlike requestToken, this passes the activity without checking that it is usable.
            // The second and third flags are swapped relative to requestToken. An exception is
            // logged and reported to the listener as an error.
            dgProvider.coordinator().startForLogin(
                activity,
                false,
                false,
                true,
                false
            )
        } catch (e: Exception) {
            AppLog.logException(e)
            listener?.onLoginResult(LoginResult.Error(getLoginType()))
        }
    }

    override fun setListener(listener : LoginResultListener?) {
        this.listener = listener
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the login's request code is handled, and other codes are ignored without a callback.
        if (requestCode == DGLoginCoordinator.REQUEST_CODE_LOGIN) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The coordinator's result type decides the outcome: SUCCESS_LOGIN yields
                    // Succeeded carrying loginToken, and any other type yields Error without a
                    // cause.
                    val dgResult = DGLoginCoordinator.getDGResult(data)
                    logger.log("MobileSdkTokenProvider", "dgResult:$dgResult")
                    when (dgResult.dgResultType) {
                        DGResultType.SUCCESS_LOGIN -> {
                            listener?.onLoginResult(LoginResult.Succeeded(getLoginType(), dgResult.loginToken))
                        }
                        else -> {
                            listener?.onLoginResult(LoginResult.Error(getLoginType()))
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // Handle cancellation here
                    listener?.onLoginResult(LoginResult.Idle(getLoginType()))
                }
                else -> {
                    // Any result code other than OK or CANCELED is reported as Idle, the same as a
                    // cancellation.
                    listener?.onLoginResult(LoginResult.Idle(getLoginType()))
                }
            }
        }
    }

    override fun requestToken() {
        val host = activity
        // An unusable activity is reported as Started, and the coordinator is not called.
        if (host != null && !host.isFinishing && !host.isDestroyed) {
            logger.log("MobileSdkTokenProvider", "request token from mobile sdk")
            try {
                dgProvider.coordinator().startForLogin(
                    activity,
                    false,
                    true,
                    false,
                    false
                )
            } catch (e: Exception) {
                AppLog.logException(e)
                listener?.onLoginResult(LoginResult.Error(getLoginType()))
            }
        } else {
            listener?.onLoginResult(LoginResult.Started(getLoginType()))
        }
    }

    fun getLoginType(): LoginType {
        // LoginTokenManager forwards activity results to whichever provider is registered under
        // Social.
        return LoginType.Social
    }

    override fun release() {
        // Nothing on the coordinator is released here; only the references are cleared.
        activity = null
        listener = null
    }

    companion object {
    }
}
