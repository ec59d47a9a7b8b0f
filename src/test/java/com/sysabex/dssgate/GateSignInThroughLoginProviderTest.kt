/*
 * Runs a whole sign-in under Robolectric with two local servers: the sign-in server behind the
 * account gate and the backend. LoginProvider is wired with in-memory stores and with
 * MobileSdkTokenProvider registered for LoginType.Social. The test plays the gate's web login,
 * hands the dispatcher's result back through onActivityResult, and then checks the listener's
 * events, the stored user and menu, and the access token. setUp and tearDown start and stop both
 * servers, and the test waits on the gate's and the login's asynchronous answers with waitUntil.
 */
package com.sysabex.dssgate

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.cache4.CacheManager
import app.core.MessageCallback
import app.logging.Logger
import app.login.LoginCoordinatorHolder
import app.logout.LoginStateListener
import app.media2.UserApiClient
import app.menu.cache.MemoryMenuStore
import app.params.ParamsProvider
import app.playlists.StringResolver
import app.repository.UserSegmentationCacheKeyProvider
import app.user.MemoryUserProvider
import auth.provider.MobileSdkTokenProvider
import auth.provider.TokenProviderRegistry
import com.sysabex.api.ApiService
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity
import com.sysabex.gncplay.analytics.LoginAnalytics
import com.sysabex.loginsdk.SignInTestSupport.waitUntil
import login.LoginProvider
import login.flow.LoginType
import network.ConnectionState
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.signin.SignInServer
import token.TokenSessionImpl
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths

/**
 * Sign-in with the phone number end to end: the login screen asks the account gate (sign-in stand-in)
 * through MobileSdkTokenProvider, the user signs in on the gate's web page, and LoginProvider authenticates the gate's
 * token with the backend stand-in, which answers the user and the menu the app keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNullTolerantCookieManager::class], instrumentedPackages = ["stubs.signin"])
class GateSignInThroughLoginProviderTest {

    /**
     * A new folder for each test holds the backend's state, so no saved state carries from one run
     * to the next.
     */
    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var signIn: SignInServer
    private lateinit var backend: BackendServer
    /**
     * The in-memory user, menu and outcome stores are read after the sign-in to prove what
     * LoginProvider kept.
     */
    private val users = MemoryUserProvider()
    private val menus = MemoryMenuStore()
    /**
     * Records each listener callback as text, in order, so the whole sequence can be compared at
     * once.
     */
    private val outcome = mutableListOf<String>()

    @Before
    fun start() {
        // Runs before both servers and before any Retrofit client is built, so Platform's choice
        // is already settled.
        answerOnTheMainThread()
        signIn = SignInServer.start()
        GateTestSession.prepare(signIn)
        backend = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
    }

    @After
    fun stop() {
        // Both servers stop, and the gate's base URL property is cleared so none of them outlasts
        // the test.
        backend.stop()
        signIn.stop()
        System.clearProperty("dssgate.baseUrl")
    }

    @Test
    fun phoneNumberSignInOnTheGateSignsTheUserInToTheBackend() {
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        val tokens = TokenSessionImpl(TokenStorePrefs(context))
        val api = ApiService(context, tokens, Online(), QuietLogger)
        val client = UserApiClient(api, NoToasts, StringResolver(context), CacheManager.getInstance(), QuietLogger, 0,
            UserSegmentationCacheKeyProvider(users))
        // The gate provider is registered under LoginType.Social, so
        // loginWithType(LoginType.Social) below goes through the account gate.
        val gate = MobileSdkTokenProvider(host, LoginCoordinatorHolder.getInstance(), QuietLogger)
        val login = LoginProvider(host, Outcome(), tokens, client, users, menus, NoAnalytics,
            TokenProviderRegistry(mapOf(LoginType.Social to gate)), QuietLogger,
            object : ParamsProvider { override val params = mapOf("clientId" to "test") }, null)

        // The login screen's button: the gate opens its web login page.
        login.loginWithType(LoginType.Social)
        // The gate's request is recorded on the host with its request code, which is needed later
        // to route the answer back.
        val gateIntent = shadowOf(host).nextStartedActivityForResult
        val dispatcher = GateTestSession.start(DGDispatcherActivity::class.java, gateIntent.intent)
        waitUntil("the web login page") { shadowOf(dispatcher).peekNextStartedActivityForResult() != null }
        val web = shadowOf(dispatcher).nextStartedActivityForResult.intent
        submitPage(web.getStringExtra("bundle.key.item")!!, "user=$MSISDN&password=secret1")
        shadowOf(dispatcher).receiveResult(web, Activity.RESULT_OK, Intent().putExtra("bundle.key.item.via.web", true))
        waitUntil("the gate's answer") { dispatcher.isFinishing }

        // The gate's answer reaches the app as the activity result of its request.
        login.onActivityResult(gateIntent.requestCode, Activity.RESULT_OK, shadowOf(dispatcher).resultIntent)
        waitUntil("the sign-in") { outcome.any { it.startsWith("succeeded") } }

        // Exactly two events are expected: no required, failed or error event in between, and a
        // sign-in reported as a new user.
        assertEquals(listOf("started", "succeeded(true)"), outcome)
        // The user's name comes from the backend's data, which shows the gate's token was
        // exchanged with the backend.
        assertEquals("Demo Listener", users.getUser()?.name)
        assertNotNull(menus.getMenu())
        assertNotNull(tokens.accessToken)
    }

    /** The user completes the gate's web page (same gate session); it answers with a redirect. */
    private fun submitPage(page: String, form: String) {
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        // Sends the gate session cookie so the form post joins the session the dispatcher opened.
        connection.setRequestProperty("Cookie", LoginSession.getCookieHeader())
        connection.outputStream.use { it.write(form.toByteArray()) }
        // The page answers with a redirect, which is not followed, so the 302 itself is checked.
        assertEquals(302, connection.responseCode)
    }

    private inner class Outcome : LoginStateListener {
        override fun onLoginStarted() { outcome += "started" }
        override fun onLoginRequired(errorCode: Int) { outcome += "required($errorCode)" }
        override fun onLoginFailed() { outcome += "failed" }
        override fun onLoginError(throwable: Throwable?) { outcome += "error($throwable)" }
        override fun onLoginSucceeded(isNewUser: Boolean) { outcome += "succeeded($isNewUser)" }
    }

    private class Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = true
    }

    private object NoToasts : MessageCallback {
        override fun showMessage(message: String?) {}
        override fun showMessageRes(messageRes: Int) {}
    }

    private object NoAnalytics : LoginAnalytics {
        override fun sendRegisterEvent() {}
        override fun sendLoginStatEvent(mediaType: String?) {}
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }

    private companion object {
        /**
         * The same account as in GateFlowsTest, signed in with the password secret1.
         */
        const val MSISDN = "5321234567"

        /** As GateFlowsTest: Retrofit hands answers to the main thread, as on Android (this sandbox's own Platform). */
        fun answerOnTheMainThread() {
            // Saved first so the finally block can restore it even if loading Platform throws.
            val vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                // Forces Platform's static setup while the property reads as the Android VM; it
                // has no effect if Platform is already initialised in this class loader.
                Class.forName("retrofit2.Platform", true, GateSignInThroughLoginProviderTest::class.java.classLoader)
            } finally {
                System.setProperty("java.vm.name", vmName)
            }
        }
    }
}
