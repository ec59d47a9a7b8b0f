package app.discover

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.album.NavigationController
import app.auth.TokenStorePrefs
import app.logging.Logger
import app.navigation.FragmentConfig
import com.sysabex.api.ApiService
import com.sysabex.gncplay.util.FizyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.ConnectionState
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.lang.reflect.Proxy
import java.nio.file.Paths

/**
 * Playlist themes: opening a theme (PlaylistThemeOpener, the home's theme links) reads the themes from the backend
 * stand-in through PlaylistThemesUseCase and MusicContentRepository, and shows the theme's list screen
 * (DiscoverMoreFragment filtered by the theme's id and name) as a sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistThemeOpenerTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private val appContextField = FizyUtils::class.java.getDeclaredField("appContext").apply { isAccessible = true }
    private var previousAppContext: Any? = null

    @Before
    fun start() {
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online(), QuietLogger))
        // App.onCreate hands FizyUtils the context (screen names are read in Turkish from it).
        previousAppContext = appContextField.get(null)
        FizyUtils.setAppContext(context)
    }

    @After
    fun stop() {
        server.stop()
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        appContextField.set(null, previousAppContext)
    }

    @Test
    fun openedThemeShowsItsListScreen() {
        val shown = mutableListOf<FragmentConfig>()
        val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationController.NavigationListener::class.java)) { _, method, args ->
            if (method.name == "showSheet") shown += args[0] as FragmentConfig
            null
        } as NavigationController.NavigationListener

        PlaylistThemeOpener(CoroutineScope(Dispatchers.Main), context).openTheme("12", "theme", host)

        val screen = awaitValue { shown.firstOrNull() }.fragment!!.requireArguments()
        assertEquals("12", screen.getString("THEME_ID"))
        assertEquals("Night", screen.getString("THEME_NAME"))
    }

    private fun <T> awaitValue(read: () -> T?): T {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private class Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = true
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }
}
