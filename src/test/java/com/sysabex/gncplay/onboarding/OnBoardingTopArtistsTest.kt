/*
 * Starts the stub BackendServer with data from stubs/backend/data and its state in a temporary
 * folder, and replaces the ApiService and RetrofitAPI singletons with fresh instances. It then
 * builds OnBoardingViewModel through OnBoardingViewModelFactory and loads the top artists. The
 * test idles the main looper until the UI state becomes ResultState.Success or ten seconds pass.
 * It expects non-empty items with a 3..12 range. The nested Tokens, Online and QuietLogger supply
 * a session with no tokens, a network that always reports connected, and a logger that drops
 * everything.
 */
package com.sysabex.gncplay.onboarding

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.logging.Logger
import app.media3.ResultState
import app.viewmodel.OnBoardingState
import app.viewmodel.OnBoardingViewModelFactory
import com.sysabex.api.ApiService
import com.sysabex.model.api.RetrofitAPI
import java.nio.file.Paths
import network.ConnectionState
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSession

/**
 * Onboarding (artist choice) through the app's classes: the view model the screen gets from
 * OnBoardingViewModelFactory loads the server's top artists (most liked first) with the default
 * 3..12 selection range when the server sends none.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTopArtistsTest {

    @get:Rule
    val state = TemporaryFolder()
    private lateinit var server: BackendServer

    @Before
    fun startServerAndApp() {
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The repositories the factory builds (SearchRepository2, ArtistRepositoryImpl) read ApiService.getInstance():
        // set this test's (init keeps the first one it is given).
        clearSingletons()
        ApiService.init(context, Tokens(), Online(), QuietLogger())
        RetrofitAPI.init(context, null, null, ApiService.getInstance(), null)
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing again after the test keeps this test's instances out of later tests in the same
        // process.
        clearSingletons()
    }

    private fun clearSingletons() {
        for (type in listOf(ApiService::class.java, RetrofitAPI::class.java)) {
            // Each class holds its instance in a static field named instance; nulling it lets the
            // next init install a new one.
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun topArtistsArriveWithTheSelectionRange() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val viewModel = OnBoardingViewModelFactory(context).create(OnBoardingViewModel::class.java)

        viewModel.loadTopArtists()
        val deadline = System.currentTimeMillis() + 10_000
        // The result arrives later, so the state is polled while the main looper is idled.
        while (viewModel.getUiState().value !is ResultState.Success<*> && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The cast throws if the deadline passed without success, which fails the test.
        val loaded = (viewModel.getUiState().value as ResultState.Success<*>).value as OnBoardingState
        assertTrue(loaded.items.isNotEmpty())
        assertEquals(3 to 12, loaded.min to loaded.max)
    }

    private class Tokens : TokenSession {
        override var refreshToken: String? = null
        override var accessToken: String? = null
        /**
         * The session counts as valid only once an access token is set, which nothing in this test
         * does.
         */
        override val isSessionValid: Boolean get() = accessToken != null
        override fun clear() { refreshToken = null; accessToken = null }
    }

    private class Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = true
    }

    private class QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }
}
