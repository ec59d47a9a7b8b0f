package com.sysabex.gncplay.view.fragment.screens

import android.content.Context
import android.os.Looper
import app.auth.TokenStorePrefs
import app.logging.Logger
import com.sysabex.api.ApiService
import network.ConnectionState
import network.Connectivity
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Test support of the screen tests: the backend stand-in on a free port with its own state folder, and the
 * process's ApiService (ApiService.init keeps the first one) pointed at it, as the app's repositories read it.
 * [stop] stops the server and clears the ApiService again.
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

    private object Online : Connectivity {
        override var enabled: Boolean = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected(): Boolean = true
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
        override fun debug(tag: String, log: String) {}
    }

    companion object {
        /** Runs the main looper (the view models' scope) until [read] gives a value, at most 10 s. */
        fun <T> awaitValue(read: () -> T?): T {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                read()?.let { return it }
                check(System.currentTimeMillis() < end) { "no value within 10 s" }
                Thread.sleep(20)
            }
        }
    }
}
