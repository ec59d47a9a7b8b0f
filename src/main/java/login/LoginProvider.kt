/*
 * Runs the login sequence and then loads the signed-in user's data. startLogin either goes
 * straight to startAppFlow when the token session is valid, or calls authorize on the backend and
 * then either starts an automatic token login or asks the view for a manual one. Results from
 * LoginTokenManager come back through the listener set up in init. A successful result goes
 * through runNormalLogin, which authenticates with the backend and hands over to startAppFlow,
 * which fetches and saves the user and menu. Network work runs on an IO scope, and every view
 * callback is posted to the main dispatcher. release drops the view and token manager, so later
 * callbacks do nothing.
 */
package login

import app.user.UserProvider
import android.content.Intent
import app.logging.Logger
import app.logout.LoginStateListener
import app.media2.AuthRequest
import app.media2.UserApiClient
import app.menu.cache.MenuStore
import app.params.ParamsProvider
import androidx.fragment.app.FragmentActivity
import auth.provider.LoginResultListener
import auth.provider.LoginTokenManager
import auth.provider.TokenProviderRegistry
import com.sysabex.api.parseError
import com.sysabex.gncplay.analytics.LoginAnalytics
import crashReporting.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import login.flow.LoginFlow
import login.flow.LoginResult
import login.flow.LoginType
import token.TokenSession

/**
 * activity is used only to build the LoginTokenManager in init; it is a var so that release can
 * set it to null.
 */
class LoginProvider(private var activity: FragmentActivity?,
                    view: LoginStateListener?,
                    private val tokenManager: TokenSession,
                    val loginRepository: UserApiClient,
                    val userProvider: UserProvider,
                    val menuProvider: MenuStore,
                    val analytics: LoginAnalytics,
                    private val loginTokenProviderFactory: TokenProviderRegistry,
                    val logger: Logger,
                    val authFieldsProvider: ParamsProvider,
                    val onLoginDone:(()->Unit)?) {
    /**
     * Only release changes this, setting it to null; every call on view uses a safe call, so
     * callbacks after release do nothing.
     */
    var view: LoginStateListener? = view
        private set

    /**
     * SupervisorJob means a failed child coroutine does not cancel the scope or the other
     * children, so a later startLogin can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Nullable so release can drop it; onActivityResult, loginWithType and auto-login all use safe
     * calls and do nothing once it is null.
     */
    private var loginTokenProvider: LoginTokenManager? = null

    init {
        loginTokenProvider =
                LoginTokenManager(activity, object : LoginResultListener {
                    // Only Succeeded goes on to backend authentication; Started, Error and Idle
                    // all ask the view for a login, and Failed reports its cause as an error.
                    override fun onLoginResult(loginTokenResult: LoginResult) {
                        if (loginTokenResult is LoginResult.Succeeded) {
                            logger.log(TAG, "LoginTokenResult.TokenResult for ${loginTokenResult.loginType} -> normal login")
                            runNormalLogin(loginTokenResult)
                        } else if (loginTokenResult is LoginResult.Started) {
                            logger.log(TAG, "LoginTokenResult.ActivityGone for ${loginTokenResult.loginType}")
                            this@LoginProvider.view?.onLoginRequired()
                        } else if (loginTokenResult is LoginResult.Error) {
                            logger.log(TAG, "LoginTokenResult.TokenError for ${loginTokenResult.loginType}", loginTokenResult.exception)
                            this@LoginProvider.view?.onLoginRequired()
                        } else if (loginTokenResult is LoginResult.Idle) {
                            logger.log(TAG, "LoginTokenResult.UserCancelled for $loginTokenResult")
                            this@LoginProvider.view?.onLoginRequired()
                        } else if (loginTokenResult is LoginResult.Failed) {
                            logger.log(TAG, "LoginTokenResult.RestError for $loginTokenResult", loginTokenResult.cause)
                            this@LoginProvider.view?.onLoginError(loginTokenResult.cause)
                        }
                    }
                }, loginTokenProviderFactory, logger)
    }

    private fun resolveLoginType(): LoginType {
        // Only a stored value equal to Manual.value gives Manual; any other stored value gives
        // Social.
        return if (userProvider.savedLoginType()==LoginType.Manual.value) LoginType.Manual
        else LoginType.Social
    }

    private fun launchInitialLogin(loginFlow: LoginFlow) {
        scope.launch {
            supervisorScope {
                logger.log(TAG, "initial login flow started with: $loginFlow")
                try {
                    val result = loginRepository.authorize(authFieldsProvider.params)
                    launch (Dispatchers.Main) {
                        // Compared with == true, so a null flag is treated like false and reported
                        // through onLoginFailed.
                        if (result.authorize == true) {
                            // With autoLogin off, authorization still runs, but the user is sent
                            // to the login screen.
                            if (loginFlow.autoLogin) {
                                val loginType = resolveLoginType()
                                loginTokenProvider?.autoLogin(loginType)
                            } else view?.onLoginRequired()
                        } else {
                            logger.log(TAG, "authorize response with false")
                            view?.onLoginFailed()
                        }
                    }
                } catch (e: Exception) {
                    logger.log(TAG, "initial login flow ended with exception", e)
                    launch (Dispatchers.Main){
                        view?.onLoginFailed()
                    }
                }
            }
        }
    }

    private fun runNormalLogin(result: LoginResult.Succeeded) {
        // Called on the caller's thread before the coroutine starts, so the view sees the start
        // signal right away.
        view?.onLoginStarted()
        scope.launch {
            supervisorScope {
                try {
                    logger.log(TAG, "begin authenticate")
                    val authRequest = result.run { AuthRequest(token,isSocial(),isManual()) }
                    val response = loginRepository.authenticate(authRequest)
                    if (response.isSuccessful) {
                        logger.log(TAG, "begin authenticate succeed")
                        // The body may be null, so both fields are read with safe calls; a missing
                        // isNew counts as an existing user.
                        val loginType = response.body()?.addition?.info?.loginType
                        val isNewUser = response.body()?.addition?.info?.isNew ?: false

                        if(!loginType.isNullOrEmpty()){
                            analytics.sendLoginStatEvent(loginType)
                        }

                        if (isNewUser) {
                            analytics.sendRegisterEvent()
                        }

                        // startAppFlow launches its own coroutine, so this one finishes here and
                        // any later failure is reported by startAppFlow.
                        val loginFlow = LoginFlow.forNewUser(isNewUser,
                            result.loginType)
                        startAppFlow(loginFlow)
                    } else {
                        logger.log(TAG, "begin authenticate not succeed ${response.code()}")
                        launch (Dispatchers.Main) {
                            // A 401 becomes a login-required code: an empty or missing error body
                            // gives -1, otherwise parseError reads the body. Any other status,
                            // such as 500, gives onLoginFailed.
                            if (response.code() == 401) {
                                val errorContent = response.errorBody()?.string()
                                val errorCode =
                                    if (errorContent.isNullOrEmpty()) -1
                                    else parseError(errorContent)
                                view?.onLoginRequired(errorCode)
                            } else {
                                view?.onLoginFailed()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures from authenticate and from reading the response, and
                    // reports them as onLoginError on the main thread.
                    logger.log(TAG, "normal login error", e)
                    launch (Dispatchers.Main) {
                        view?.onLoginError(e)
                    }
                }
            }
        }
    }

    fun startAppFlow(loginFlow: LoginFlow) {
        logger.log(TAG, "appStartFlow started with: $loginFlow")
        scope.launch {
            supervisorScope {
                try {
                    // The user is fetched first; if this throws, nothing is saved and the view
                    // gets onLoginError.
                    val user = loginRepository.fetchUserInfo()
                    if (loginFlow.callLoginStat) {
                        // supervisorScope waits for the async child, so the menu fetch starts only
                        // after loginStat finishes. Its own try/catch only logs, so a stat failure
                        // does not stop the login.
                        supervisorScope {
                            async {
                                try {
                                    val loginCallResponse =
                                        loginRepository.sendUserEvent("loginStat")
                                    val loginType =
                                        loginCallResponse?.addition?.info?.loginType
                                    if (loginType != null) {
                                        analytics.sendLoginStatEvent(loginType)
                                    }
                                } catch (e: Exception) {
                                    logger.log(TAG, "login stat error", e)
                                }
                            }
                        }
                    }
                    // Missing country or operator values are sent as empty strings rather than
                    // failing.
                    val menu = loginRepository.fetchApplicationMenu(
                        user.countryISO2 ?: "",
                        user.gsmOperator ?: ""
                    )
                    // Kullanici bilgilerini uygulamaya kaydet
                    userProvider.saveUser(user)
                    // Menuyu kaydet
                    menuProvider.saveMenu(menu)
                    // Set only after the user and menu are saved, so the identifier is recorded
                    // only for a login that got this far.
                    CrashReporter.setUserIdentifier("${user.effectiveUserId}")
                    // Runs on the IO thread, before the login type is saved and before the view is
                    // told.
                    onLoginDone?.invoke()
                    // A null login type leaves the previously saved type in place.
                    loginFlow.loginType?.let {
                        userProvider.saveLoginType(it.value)
                    }
                    launch (Dispatchers.Main) {
                        view?.onLoginSucceeded(loginFlow.isNewUser)
                    }
                } catch (e: Exception) {
                    logger.log(TAG, "app start flow exception", e)
                    launch (Dispatchers.Main) {
                        view?.onLoginError(e)
                    }
                }
            }
        }
    }

    fun startLogin(loginFlow: LoginFlow) {
        view?.onLoginStarted()
        // A valid session skips authorize and the token manager, and forces callLoginStat to true
        // so the stat event is still sent.
        if (tokenManager.isSessionValid) {
            startAppFlow(loginFlow.copy(callLoginStat = true))
        } else {
            launchInitialLogin(loginFlow)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards results from screens started during social or manual login; after release this
        // does nothing.
        loginTokenProvider?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Coroutines already running are not stopped here; they finish, but their view calls do
     * nothing once view is null.
     */
    fun release() {
        loginTokenProviderFactory.releaseAll()
        loginTokenProvider?.release()
        loginTokenProvider = null
        view = null
        activity = null
    }

    fun loginWithType(loginType: LoginType) {
        // The outcome comes back through the listener registered in init, not through a return
        // value.
        loginTokenProvider?.screenLogin(loginType)
    }

    companion object {
        private const val TAG = "LoginProvider"
    }

}
