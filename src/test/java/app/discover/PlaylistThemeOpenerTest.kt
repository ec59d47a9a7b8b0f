package app.discover

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.album.NavigationController
import app.navigation.FragmentConfig
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Playlist themes: opening a theme (PlaylistThemeOpener, the home's theme links) reads the themes from the backend
 * stand-in through PlaylistThemesUseCase and MusicContentRepository, and shows the theme's list screen
 * (DiscoverMoreFragment filtered by the theme's id and name) as a sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistThemeOpenerTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val appContextField = FizyUtils::class.java.getDeclaredField("appContext").apply { isAccessible = true }
    private var previousAppContext: Any? = null

    @Before
    fun start() {
        // App.onCreate hands FizyUtils the context (screen names are read in Turkish from it).
        previousAppContext = appContextField.get(null)
        FizyUtils.setAppContext(context)
    }

    @After
    fun stop() {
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
}
