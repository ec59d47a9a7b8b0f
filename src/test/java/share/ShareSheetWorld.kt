package share

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.ShareHelper
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.model.api.RetrofitAPI
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf

/**
 * Test support of the share sheet tests, as a JUnit rule (`@get:Rule val world = ShareSheetWorld()`): around each test,
 * the backend stand-in (on a fresh state folder) with RetrofitAPI's service on it, and what App.onCreate sets up
 * before a share sheet opens; all taken away again afterwards.
 */
class ShareSheetWorld : ExternalResource() {

    private val state = TemporaryFolder()
    lateinit var backend: ScreensBackend

    override fun before() {
        val context: Context = ApplicationProvider.getApplicationContext()
        state.create()
        backend = ScreensBackend(context, state.root.toPath())
        RetrofitAPI.init(context, null, null, backend.api, null)
        // ShareHelper keeps the first context it gets: give it this test's.
        ScreensAppState.clearInstances(ShareHelper::class.java)
        ShareHelper.initInstance(context)
        // As App.onCreate does before any screen sends an event (the share is counted before it goes out).
        AnalyticsWorld.start(context)
        // The sheet's Compose theme reads the user's settings store (App.onCreate sets it up).
        UserSettingsStore.init(MemoryUserProvider())
    }

    override fun after() {
        backend.stop()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, ShareHelper::class.java, UserSettingsStore::class.java)
        AnalyticsWorld.clear()
        state.delete()
    }

    /** The next activity the app started (the share chooser), running the main looper until there is one. */
    fun waitForStartedActivity(): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        return ScreensBackend.awaitValue { app.nextStartedActivity }
    }
}
