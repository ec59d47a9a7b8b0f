package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.menu.cache.MemoryMenuStore
import app.user.UserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.model.api.RetrofitAPI
import app.logging.Logger
import com.sysabex.api.ApiService
import network.ConnectionState
import network.Connectivity
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import session.PrefsUserSession
import token.TokenSessionImpl
import user.UserProviderImpl
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/**
 * Test support of the screen tests: the backend stand-in on a free port with its own state folder, and the
 * process's ApiService (ApiService.init keeps the first one) pointed at it, as the app's repositories read it.
 * [stop] stops the server and clears the ApiService again. [Online] and [QuietLogger] are the connectivity and logger
 * the tests hand the app's classes.
 */
class ScreensBackend(context: Context, stateDir: Path) {

    val server: BackendServer = BackendServer.start(0, Paths.get("stubs", "backend", "data"), stateDir)
    val api: ApiService = ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online, QuietLogger)

    init {
        instanceField().set(null, api)
    }

    fun stop() {
        server.stop()
        instanceField().set(null, null)
    }

    private fun instanceField() = ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }

    object Online : Connectivity {
        override var enabled: Boolean = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected(): Boolean = true
    }

    object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
        override fun debug(tag: String, log: String) {}
    }

    companion object {
        /**
         * Runs the main looper (the view models' scope) until [read] gives a value, at most 10 s; with [step], the
         * looper's clock also moves on by that much each round (for delays such as a typing delay).
         */
        fun <T> awaitValue(step: Duration? = null, read: () -> T?): T {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
                read()?.let { return it }
                check(System.currentTimeMillis() < end) { "no value within 10 s" }
                Thread.sleep(20)
            }
        }

        /**
         * As GateFlowsTest: Retrofit hands answers to the main thread, as on Android. Works in a sandbox of the test's
         * own (a @Config no other test shares) where Retrofit's Platform is not loaded yet.
         */
        fun answerOnTheMainThread() {
            val vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform", true, ScreensBackend::class.java.classLoader)
            } finally {
                System.setProperty("java.vm.name", vmName)
            }
        }
    }
}

/**
 * [ScreensBackend] as a JUnit rule (`@get:Rule val backend = ScreensBackendRule()`): around each test, a fresh state
 * folder and the stand-in started on it; [api] and [server] are the running one's.
 */
class ScreensBackendRule : ExternalResource() {

    private val state = TemporaryFolder()
    private lateinit var running: ScreensBackend

    val api: ApiService get() = running.api
    val server: BackendServer get() = running.server

    /**
     * What App.onCreate sets up for a signed-in screen: the locator, its user provider keeping its user in the
     * preferences file [prefs]; then [users] (read after that set-up) holds the stand-in's user and the app's API goes
     * to the stand-in with its menu. Returns that provider.
     */
    fun signInAsTheApp(app: Application, prefs: String, users: () -> UserProvider = { UserProviderImpl.getInstance() }): UserProvider {
        ServiceLocator.initialize(app)
        UserProviderImpl.init(PrefsUserSession(app.getSharedPreferences(prefs, Context.MODE_PRIVATE), Gson()))
        return users().also {
            it.saveUser(api.service.getUserInfo().execute().body()!!.result)
            RetrofitAPI.init(app, it, MemoryMenuStore(), api, null)
            RetrofitAPI.getInstance().setMenu(api.service.getApplicationMenu().execute().body()!!.result)
        }
    }

    override fun before() {
        state.create()
        running = ScreensBackend(ApplicationProvider.getApplicationContext(), state.root.toPath())
    }

    override fun after() {
        running.stop()
        state.delete()
    }
}
