/*
 * Obtains a Google ID token through the Google Identity sign-in client and reports each step to a
 * listener as a LoginResult tagged Manual. The constructor registers an activity-result launcher
 * on the given activity, so the provider has to be built while that activity can still register
 * for results. requestToken starts the one-tap flow and startScreenLogin starts the full sign-in
 * intent, and both launch their intent sender through that launcher. The launcher's callback reads
 * the returned credential. release unregisters the launcher and clears the activity and listener,
 * after which no callback is delivered.
 */
package auth.provider

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import app.services.PlayServicesManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import login.flow.LoginResult
import login.flow.LoginType

class GoogleTokenProvider(
    activity: FragmentActivity?,
    private val logger: Logger
) : TokenProvider {

    companion object {
        private const val CONST_GOOGLE_WEB_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
    }

    /**
     * Readable from outside but cleared only by release, and each entry point checks it again
     * before use.
     */
    var activity: FragmentActivity? = activity
        private set

    private var listener: LoginResultListener? = null
    private var signInLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    init {
        // When the activity is null the launcher stays null, and later launch calls are skipped
        // through the safe call.
        signInLauncher = activity?.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            onActivityResult(result)
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // RESULT_OK is parsed and RESULT_CANCELED reports Idle; any other result code produces no
        // callback.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                handleGoogleSignInResult(result.data)
            }
            Activity.RESULT_CANCELED -> {
                listener?.onLoginResult(LoginResult.Idle(getLoginType()))
            }
        }
    }

    private fun handleGoogleSignInResult(data: Intent?) {
        val ga = activity
        // When the activity is gone or finishing, the returned data is not read and no result is
        // reported.
        if (ga != null && !ga.isFinishing && !ga.isDestroyed) {
            try {
                val credential = Identity.getSignInClient(activity!!).getSignInCredentialFromIntent(data)
                // A credential with a null or empty token counts as an error, and a parsing
                // exception is passed on as the error's cause.
                if (credential.googleIdToken.isNullOrEmpty()) {
                    listener?.onLoginResult(LoginResult.Error(getLoginType()))
                } else {
                    listener?.onLoginResult(LoginResult.Succeeded(getLoginType(), credential.googleIdToken ?: ""))
                }
            } catch (e: Exception) {
                listener?.onLoginResult(LoginResult.Error(getLoginType(), e))
            }
        }
    }

    private fun requestGoogleSignIn() {
        val ga = activity
        if (ga != null && !ga.isFinishing && !ga.isDestroyed) {
            // Only accounts already authorized for this app are offered, and auto-select lets a
            // single matching account be used without a tap; when no account matches, the failure
            // listener reports Error.
            val signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(CONST_GOOGLE_WEB_CLIENT_ID)
                        .setFilterByAuthorizedAccounts(true)
                        .build()
                )
                .setAutoSelectEnabled(true)
                .build()

            // A failure here is logged and reported to the listener as an error.
            Identity.getSignInClient(activity!!)
                .beginSignIn(signInRequest)
                .addOnSuccessListener { result ->
                    val request: IntentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                    // The sign-in UI's outcome comes back through onActivityResult.
                    signInLauncher?.launch(request)
                }
                .addOnFailureListener { e ->
                    logger.log("GoogleLoginTokenProvider", "google token request failure", e)
                    listener?.onLoginResult(LoginResult.Error(getLoginType(), e))
                }
        } else {
            // An unusable activity is reported as Started rather than as an error.
            listener?.onLoginResult(LoginResult.Started(getLoginType()))
        }
    }

    override fun startScreenLogin() {
        val ga = activity
        if (ga != null && !ga.isFinishing && !ga.isDestroyed) {
            logger.log("GoogleLoginTokenProvider", "request token from google identity screen login")
            // Unlike requestToken, this path does not check Play services availability and does
            // not filter to previously authorized accounts.
            val request: GetSignInIntentRequest = GetSignInIntentRequest.builder()
                .setServerClientId(CONST_GOOGLE_WEB_CLIENT_ID)
                .build()
            Identity.getSignInClient(activity!!)
                .getSignInIntent(request)
                .addOnSuccessListener { intent ->
                    val request: IntentSenderRequest = IntentSenderRequest.Builder(intent.intentSender).build()
                    signInLauncher?.launch(request)
                }
                .addOnFailureListener { e ->
                    logger.log("GoogleLoginTokenProvider", "google token request failure", e)
                    listener?.onLoginResult(LoginResult.Error(getLoginType(), e))
                }
        } else {
            listener?.onLoginResult(LoginResult.Started(getLoginType()))
        }
    }

    override fun setListener(listener: LoginResultListener?) {
        this.listener = listener
    }

    override fun requestToken() {
        val ga = activity
        if (ga != null && !ga.isFinishing && !ga.isDestroyed) {
            logger.log("GoogleLoginTokenProvider", "request token from google identity")
            // Play services must be available before the one-tap request is built; otherwise an
            // Error carrying a RuntimeException is reported.
            activity?.let { ga ->
                if (PlayServicesManager.instance.isGmsAvailable(ga)) {
                    requestGoogleSignIn()
                } else {
                    listener?.onLoginResult(LoginResult.Error(getLoginType(), RuntimeException("gms not active")))
                }
            }
        } else {
            listener?.onLoginResult(LoginResult.Started(getLoginType()))
        }
    }

    fun getLoginType(): LoginType {
        // Fixed value that tags every result this provider reports.
        return LoginType.Manual
    }

    override fun release() {
        // Unregistering before the references are cleared keeps a pending sign-in result from
        // reaching this provider later.
        signInLauncher?.unregister()
        activity = null
        signInLauncher = null
        listener = null
    }
}
