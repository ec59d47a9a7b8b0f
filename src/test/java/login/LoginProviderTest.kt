/*
 * Runs LoginProvider against BackendServer on a free port, with the real UserApiClient and
 * ApiService, a token session kept in preferences, in-memory user and menu stores, and no-op
 * toasts, analytics and logging. Each LoginStateListener callback appends a token to one
 * StringBuilder, and awaitOutcome drives the main looper until the expected token shows up. Each
 * test therefore compares the whole callback sequence. The tests differ only in what session
 * exists before startLogin: tokens from an authenticate call, none, or tokens with the server
 * stopped.
 */
package login

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.cache4.CacheManager
import app.core.MessageCallback
import app.logging.Logger
import app.logout.LoginStateListener
import app.media2.UserApiClient
import app.menu.cache.MemoryMenuStore
import app.params.ParamsProvider
import app.playlists.StringResolver
import app.repository.UserSegmentationCacheKeyProvider
import app.user.MemoryUserProvider
import auth.provider.TokenProviderRegistry
import com.sysabex.api.ApiService
import com.sysabex.gncplay.analytics.LoginAnalytics
import login.flow.LoginFlow
import network.ConnectionState
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * The job "sign-in at start": LoginProvider with the app's UserApiClient, ApiService and stored token session,
 * against the backend stand-in (the app's mock base URL points at it).
 */
@RunWith(RobolectricTestRunner::class)
class LoginProviderTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    /**
     * One session instance serves both the setup calls and the provider, so tokens stored by the
     * authenticate call are the ones the provider finds.
     */
    private val tokens = TokenSessionImpl(TokenStorePrefs(context))
    private val users = MemoryUserProvider()
    private val menus = MemoryMenuStore()
    /**
     * Shared by every callback of the Outcome listener; awaitOutcome searches it.
     */
    private val outcome = StringBuilder()

    @Before
    fun start() {
        // Port 0 picks a free port; the state folder keeps the server's writes inside this test.
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
    }

    @After
    fun stop() {
        // The unreachable-server test has already stopped the server, so there stop() runs a
        // second time.
        server.stop()
    }

    @Test
    fun storedSessionSignsInAndKeepsTheUserAndTheMenu() {
        // The session an earlier sign-in left: the tokens the backend's answer to authenticate gave the app.
        ApiService(context, tokens, Online(), QuietLogger).service
            .authenticateV2("true", "sign-in-token", "true", "true", "false", "false").execute()

        loginProvider().startLogin(LoginFlow.forAutoLogin(true))

        // isNewUser comes out false for the user the stored session belongs to.
        assertEquals("started,succeeded(false)", awaitOutcome("succeeded"))
        assertEquals("Demo Listener", users.getUser()?.name)
        assertNotNull(menus.getMenu())
    }

    @Test
    fun withoutSessionTheServerAuthorizesAndSignInIsAsked() {
        // With no tokens, the provider has no session to resume.
        tokens.clear()

        loginProvider().startLogin(LoginFlow.forAutoLogin(false))

        // The sequence stops at the required callback with code -1; no user is stored.
        assertEquals("started,required(-1)", awaitOutcome("required"))
        assertEquals(null, users.getUser())
    }

    @Test
    fun unreachableServerEndsInALoginError() {
        // Tokens are present, so the provider does try the network; with the server stopped, the
        // connection fails and ends in the error callback.
        tokens.accessToken = "access-1"
        tokens.refreshToken = "refresh-1"
        server.stop()

        loginProvider().startLogin(LoginFlow.forAutoLogin(true))

        // Only the prefix is fixed, since awaitOutcome returns as soon as "error" appears.
        assertTrue(awaitOutcome("error").startsWith("started,error"))
        assertEquals(null, menus.getMenu())
    }

    private fun loginProvider(): LoginProvider {
        val api = ApiService(context, tokens, Online(), QuietLogger)
        val client = UserApiClient(api, NoToasts, StringResolver(context), CacheManager.getInstance(), QuietLogger, 0,
            UserSegmentationCacheKeyProvider(users))
        return LoginProvider(null, Outcome(), tokens, client, users, menus, NoAnalytics, TokenProviderRegistry(emptyMap()),
            QuietLogger, object : ParamsProvider { override val params = mapOf("clientId" to "test") }, null)
    }

    /** Runs the main looper (where the callbacks land) until the expected callback came. */
    private fun awaitOutcome(last: String): String {
        // Ten-second deadline; on timeout it returns what was collected, so the assertion shows
        // the partial sequence rather than a bare timeout.
        val until = System.currentTimeMillis() + 10_000
        while (!outcome.contains(last) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outcome.toString()
    }

    private inner class Outcome : LoginStateListener {
        /**
         * Comma only between entries: "started" then "required(-1)" gives "started,required(-1)".
         */
        private fun add(s: String) { if (outcome.isNotEmpty()) outcome.append(','); outcome.append(s) }
        override fun onLoginStarted() = add("started")
        override fun onLoginRequired(errorCode: Int) = add("required($errorCode)")
        override fun onLoginFailed() = add("failed")
        override fun onLoginError(throwable: Throwable?) = add("error")
        override fun onLoginSucceeded(isNewUser: Boolean) = add("succeeded($isNewUser)")
    }

    /**
     * Always connected, so no login step is skipped for lack of network.
     */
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
}
